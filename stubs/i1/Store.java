// Stand-in: the type only, as app.task names it.
package i1;

public interface Store {
}
