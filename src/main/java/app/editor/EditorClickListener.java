/*
 * Click listener for the heads-up fragment whose behaviour is chosen by mode: some modes open the
 * fragment's popup, one snaps the layer rotation, and three switch the preview mode. All state is
 * read and written through the fragment's EditorVM, so each click updates the view model rather
 * than any view.
 */
package app.editor;

import android.view.View;

import enums.PreviewMode;
import model.LayerParameters;

import com.tsehsrah.maxdrx.viewmodels.EditorVM;

import kotlin.jvm.internal.Intrinsics;

public final class EditorClickListener implements View.OnClickListener {

    public final HeadsUpFragment fragment;
    public final int mode;

    public EditorClickListener(HeadsUpFragment headsUpFragment, int i) {
        this.mode = i;
        this.fragment = headsUpFragment;
    }

    @Override //View.OnClickListener
    public final void onClick(View view) {
        // Modes 0 and 5, and any unlisted mode, open popup type 2 anchored on the clicked view.
        // Mode 1 rotates, and modes 2 to 4 set PREVIEW, REFERENCE and SECONDARY.
        switch (mode) {
            case 0:
                HeadsUpFragment headsUpFragment = fragment;
                Intrinsics.checkNotNullParameter(headsUpFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                headsUpFragment.showPopUp(view, 2);
                return;
            case 1:
                HeadsUpFragment headsUpFragment2 = fragment;
                Intrinsics.checkNotNullParameter(headsUpFragment2, "this$0");
                LayerParameters parameters = headsUpFragment2.getEditorVM().layerParameters.getValue();
                // With no current parameters the rotation is taken as 0, which snaps to 90. The
                // update below then passes null, because it builds from the same missing value.
                float f = 0.0f;
                if (parameters != null) {
                    f = parameters.getRotation();
                }
                // Snaps the rotation up to the next right angle: [0,90) gives 90, [90,180) gives
                // 180, [180,270) gives 270, and values below 0 or at least 270 give 0.
                float snapped = (f < 0.0f || f >= 90.0f) ? (f < 90.0f || f >= 180.0f) ? (f < 180.0f || f >= 270.0f) ? 0.0f : 270.0f : 180.0f : 90.0f;
                // Example trace: 135 fails the first test, falls in [90,180) and becomes 180.
                // Exactly 270 becomes 0, and -10 also becomes 0.
                EditorVM editorVM = headsUpFragment2.getEditorVM();
                // The value is read again here instead of reusing parameters, so the new copy is
                // built from whatever the LiveData holds at this point.
                LayerParameters current = headsUpFragment2.getEditorVM().layerParameters.getValue();
                editorVM.setLayerParameters(current != null ? current.withRotation(snapped) : null);
                return;
            case 2:
                HeadsUpFragment headsUpFragment3 = fragment;
                Intrinsics.checkNotNullParameter(headsUpFragment3, "this$0");
                headsUpFragment3.getEditorVM().setPreviewMode(PreviewMode.PREVIEW);
                return;
            case 3:
                HeadsUpFragment headsUpFragment4 = fragment;
                Intrinsics.checkNotNullParameter(headsUpFragment4, "this$0");
                headsUpFragment4.getEditorVM().setPreviewMode(PreviewMode.REFERENCE);
                return;
            case 4:
                HeadsUpFragment headsUpFragment5 = fragment;
                Intrinsics.checkNotNullParameter(headsUpFragment5, "this$0");
                headsUpFragment5.getEditorVM().setPreviewMode(PreviewMode.SECONDARY);
                return;
            case 5:
                HeadsUpFragment headsUpFragment6 = fragment;
                Intrinsics.checkNotNullParameter(headsUpFragment6, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                headsUpFragment6.showPopUp(view, 2);
                return;
            default:
                HeadsUpFragment headsUpFragment7 = fragment;
                Intrinsics.checkNotNullParameter(headsUpFragment7, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                headsUpFragment7.showPopUp(view, 2);
                return;
        }
    }
}
