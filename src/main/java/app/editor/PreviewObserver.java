/*
 * Feeds view model updates into an ImagePreviewFragment. Kind 0 receives layer parameters and
 * stores them on the fragment. In PREVIEW mode it also copies their scroll, scale and rotation
 * onto the fragment's image view and records the rotation. Every other kind stores a gesture
 * status instead. Null values are ignored in both branches.
 */
package app.editor;

import android.widget.ImageView;

import enums.PreviewMode;
import model.GestureStatus;
import model.LayerParameters;
import observers.ValueObserver;

public final class PreviewObserver implements ValueObserver {
    public final int kind;
    public final ImagePreviewFragment host;

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0: {
                ImagePreviewFragment host = this.host;
                LayerParameters layerParameters = (LayerParameters) obj;
                if (layerParameters != null) {
                    // The parameters are stored even outside PREVIEW mode; only the view update
                    // and the rotation record depend on the mode.
                    host.parameters = layerParameters;
                    PreviewMode value = host.getViewModel().previewMode.getValue();
                    if (value == PreviewMode.PREVIEW) {
                        // isInitialized is raised while the view is updated and lowered
                        // afterwards, so a notification that arrives during the update skips
                        // straight to recording the rotation.
                        if (!host.isInitialized) {
                            host.isInitialized = true;
                            // imageView is read again before each setter, and each setter is
                            // skipped when it is null, so a fragment without a view still records
                            // the rotation.
                            ImageView imageMap = host.imageView;
                            if (imageMap != null) {
                                imageMap.setScrollX(layerParameters.getScrollX());
                            }
                            ImageView imageMap2 = host.imageView;
                            if (imageMap2 != null) {
                                imageMap2.setScrollY(layerParameters.getScrollY());
                            }
                            ImageView imageMap3 = host.imageView;
                            if (imageMap3 != null) {
                                // The one scale value is applied to both axes, which keeps the
                                // image's aspect ratio.
                                imageMap3.setScaleX(layerParameters.getScale());
                            }
                            ImageView imageMap4 = host.imageView;
                            if (imageMap4 != null) {
                                imageMap4.setScaleY(layerParameters.getScale());
                            }
                            ImageView imageMap5 = host.imageView;
                            if (imageMap5 != null) {
                                imageMap5.setRotation(layerParameters.getRotation());
                            }
                            ImageView imageMap6 = host.imageView;
                            if (imageMap6 != null) {
                                imageMap6.getAdjustViewBounds();
                            }
                            host.isInitialized = false;
                        }
                        host.rotationAngle = layerParameters.getRotation();
                    }
                }
                return;
            }
            default: {
                ImagePreviewFragment host = this.host;
                GestureStatus gestureStatus = (GestureStatus) obj;
                if (gestureStatus != null) {
                    host.gestureStatus = gestureStatus;
                }
                return;
            }
        }
    }

    public PreviewObserver(ImagePreviewFragment host, int index) {
        this.kind = index;
        this.host = host;
    }
}
