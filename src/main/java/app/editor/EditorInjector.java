/*
 * Implemented by the object that BaseFragment's generated component returns, which injects a
 * HeadsUpFragment.
 */
package app.editor;

public interface EditorInjector {
  void injectHeadsUpFragment(HeadsUpFragment injectable);
}
