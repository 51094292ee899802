// Stand-in: the type only, as app.task names it.
package d1;

public interface Item {
}
