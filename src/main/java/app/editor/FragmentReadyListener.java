/*
 * Callback contract that hands an ImagePreviewFragment to its implementer.
 */
package app.editor;

public interface FragmentReadyListener {

    void injectImagePreviewFragment(ImagePreviewFragment fragment);
}
