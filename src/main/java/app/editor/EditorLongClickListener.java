package app.editor;

import android.view.View;
import android.widget.ImageView;

import app.transform.GestureStatus;

import com.tsehsrah.maxdrx.R;
import com.tsehsrah.maxdrx.viewmodels.EditorVM;

/**
 * Mode picks which gesture a long press toggles: 0 pan, 1 rotation, others scale.
 */
public final class EditorLongClickListener implements View.OnLongClickListener {

    public final HeadsUpFragment fragment;
    public final int mode;
    public final ImageView target;

    public EditorLongClickListener(HeadsUpFragment headsUpFragment, ImageView imageView, int i) {
        this.mode = i;
        this.fragment = headsUpFragment;
        this.target = imageView;
    }

    @Override //View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (mode) {
            case 0:
                HeadsUpFragment headsUpFragment = fragment;
                ImageView imageView = target;
                boolean skip = HeadsUpFragment.skipProgressChange;
                j6.d_2.e(headsUpFragment, "this$0");
                j6.d_2.e(imageView, "$pan");
                GestureStatus gestureStatus = headsUpFragment.gestureStatus;
                // The gesture status must be set before any long press; otherwise an error is
                // raised.
                if (gestureStatus == null) {
                    j6.d_2.j("gestureStatus");
                    throw null;
                }
                gestureStatus.setPanEnabled(!gestureStatus.isPanEnabled());
                GestureStatus updatedStatus = headsUpFragment.gestureStatus;
                if (updatedStatus == null) {
                    j6.d_2.j("gestureStatus");
                    throw null;
                }
                // The icon follows the state just set, so it always shows whether the gesture is
                // now enabled.
                imageView.setImageResource(updatedStatus.isPanEnabled() ? R.drawable.ic_baseline_pan : R.drawable.ic_baseline_pan_off);
                EditorVM editorVM = headsUpFragment.getEditorVM();
                GestureStatus currentStatus = headsUpFragment.gestureStatus;
                if (currentStatus == null) {
                    j6.d_2.j("gestureStatus");
                    throw null;
                }
                // Pushes the changed status to the view model so gesture handling picks it up.
                editorVM.setGestureStatus(currentStatus);
                // Returning true consumes the long press so no click follows.
                return true;
            case 1:
                HeadsUpFragment headsUpFragment2 = fragment;
                ImageView imageView2 = target;
                boolean skip2 = HeadsUpFragment.skipProgressChange;
                j6.d_2.e(headsUpFragment2, "this$0");
                j6.d_2.e(imageView2, "$rotate");
                GestureStatus gestureStatus2 = headsUpFragment2.gestureStatus;
                if (gestureStatus2 == null) {
                    j6.d_2.j("gestureStatus");
                    throw null;
                }
                gestureStatus2.setRotationEnabled(!gestureStatus2.isRotationEnabled());
                GestureStatus updatedStatus2 = headsUpFragment2.gestureStatus;
                if (updatedStatus2 == null) {
                    j6.d_2.j("gestureStatus");
                    throw null;
                }
                imageView2.setImageResource(updatedStatus2.isRotationEnabled() ? R.drawable.ic_baseline_rotation : R.drawable.ic_baseline_rotation_off);
                EditorVM editorVM2 = headsUpFragment2.getEditorVM();
                GestureStatus currentStatus2 = headsUpFragment2.gestureStatus;
                if (currentStatus2 == null) {
                    j6.d_2.j("gestureStatus");
                    throw null;
                }
                editorVM2.setGestureStatus(currentStatus2);
                return true;
            default:
                HeadsUpFragment headsUpFragment3 = fragment;
                ImageView imageView3 = target;
                boolean skip3 = HeadsUpFragment.skipProgressChange;
                j6.d_2.e(headsUpFragment3, "this$0");
                j6.d_2.e(imageView3, "$scale");
                GestureStatus gestureStatus3 = headsUpFragment3.gestureStatus;
                if (gestureStatus3 == null) {
                    j6.d_2.j("gestureStatus");
                    throw null;
                }
                gestureStatus3.setScaleEnabled(!gestureStatus3.isScaleEnabled());
                GestureStatus updatedStatus3 = headsUpFragment3.gestureStatus;
                if (updatedStatus3 == null) {
                    j6.d_2.j("gestureStatus");
                    throw null;
                }
                imageView3.setImageResource(updatedStatus3.isScaleEnabled() ? R.drawable.ic_baseline_zoom : R.drawable.ic_baseline_zoom_off_24);
                EditorVM editorVM3 = headsUpFragment3.getEditorVM();
                GestureStatus currentStatus3 = headsUpFragment3.gestureStatus;
                if (currentStatus3 == null) {
                    j6.d_2.j("gestureStatus");
                    throw null;
                }
                editorVM3.setGestureStatus(currentStatus3);
                return true;
        }
    }
}
