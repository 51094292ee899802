/*
 * Implemented by the component that injects a ToolsFragment through its single method.
 */
package app.editor;

public interface FragmentCallback {

    void injectToolsFragment(ToolsFragment toolsFragment);

}
