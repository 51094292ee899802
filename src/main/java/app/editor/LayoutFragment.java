package app.editor;

/**
 * Hilt base of the preview and image strip fragments: injects each as its own type.
 */
public abstract class LayoutFragment extends BaseFragment {

  public LayoutFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void inject() {
    if (!injected) {
      injected = true;
      // Any LayoutFragment that is not an ImagePreviewFragment is cast to ImageSelectFragment, so
      // any other subclass fails the cast.
      if (this instanceof ImagePreviewFragment) {
        ((FragmentReadyListener) generatedComponent()).injectImagePreviewFragment((ImagePreviewFragment) this);
      } else {
        ((SelectorCallback) generatedComponent()).injectImageSelectFragment((ImageSelectFragment) this);
      }
    }
  }
}
