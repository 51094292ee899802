package app.editor;

/**
 * Hilt base of the tools fragment: injects it as a ToolsFragment.
 */
public abstract class BaseToolsFragment extends BaseFragment {

  public BaseToolsFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void inject() {
    // The flag makes injection run once, even if inject is called again.
    if (!injected) {
      injected = true;
      ((FragmentCallback) generatedComponent()).injectToolsFragment((ToolsFragment) this);
    }
  }
}
