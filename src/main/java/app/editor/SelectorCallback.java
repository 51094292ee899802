/*
 * Implemented by the component that injects an ImageSelectFragment through its single method.
 */
package app.editor;

public interface SelectorCallback {
    void injectImageSelectFragment(ImageSelectFragment imageSelectFragment);
}
