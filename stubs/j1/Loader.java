// Stand-in: the type only, as app.task names it.
package j1;

public interface Loader {
}
