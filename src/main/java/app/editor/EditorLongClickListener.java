/*
 * Long-click handler that toggles one gesture switch on the fragment's shared GestureStatus: pan,
 * rotation or scale, chosen by mode. It swaps the icon on the given ImageView to match the new
 * state and then passes that same GestureStatus to the EditorVM. All three branches keep the same
 * order: flip the flag, redraw the icon, publish. gestureStatus is a late-initialised field, so a
 * long click before the fragment sets it throws an uninitialised-property exception instead of a
 * NullPointerException.
 */
package app.editor;

import android.view.View;
import android.widget.ImageView;

import model.GestureStatus;

import com.tsehsrah.maxdrx.R;
import com.tsehsrah.maxdrx.viewmodels.EditorVM;

import kotlin.jvm.internal.Intrinsics;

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
        // Mode 0 is pan, 1 is rotation, and any other value falls through to scale.
        switch (mode) {
            case 0:
                HeadsUpFragment headsUpFragment = fragment;
                ImageView imageView = target;
                Intrinsics.checkNotNullParameter(headsUpFragment, "this$0");
                Intrinsics.checkNotNullParameter(imageView, "$pan");
                GestureStatus gestureStatus = headsUpFragment.gestureStatus;
                // throwUninitializedPropertyAccessException always throws. The throw null after it
                // only satisfies Java's flow rules.
                if (gestureStatus == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("gestureStatus");
                    throw null;
                }
                // Flips the flag in place, so the object the fragment holds now carries the new
                // state. Example: pan enabled true becomes false, and the icon below switches to
                // the pan-off drawable.
                gestureStatus.setPanEnabled(!gestureStatus.isPanEnabled());
                GestureStatus updatedStatus = headsUpFragment.gestureStatus;
                if (updatedStatus == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("gestureStatus");
                    throw null;
                }
                imageView.setImageResource(updatedStatus.isPanEnabled() ? R.drawable.ic_baseline_pan : R.drawable.ic_baseline_pan_off);
                EditorVM editorVM = headsUpFragment.getEditorVM();
                GestureStatus currentStatus = headsUpFragment.gestureStatus;
                if (currentStatus == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("gestureStatus");
                    throw null;
                }
                // Passes the instance that was just mutated, not a new object.
                editorVM.setGestureStatus(currentStatus);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            case 1:
                HeadsUpFragment headsUpFragment2 = fragment;
                ImageView imageView2 = target;
                Intrinsics.checkNotNullParameter(headsUpFragment2, "this$0");
                Intrinsics.checkNotNullParameter(imageView2, "$rotate");
                GestureStatus gestureStatus2 = headsUpFragment2.gestureStatus;
                if (gestureStatus2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("gestureStatus");
                    throw null;
                }
                // Same flip as the pan branch, applied to rotation. Each re-read of the field
                // repeats the late-init check.
                gestureStatus2.setRotationEnabled(!gestureStatus2.isRotationEnabled());
                GestureStatus updatedStatus2 = headsUpFragment2.gestureStatus;
                if (updatedStatus2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("gestureStatus");
                    throw null;
                }
                imageView2.setImageResource(updatedStatus2.isRotationEnabled() ? R.drawable.ic_baseline_rotation : R.drawable.ic_baseline_rotation_off);
                EditorVM editorVM2 = headsUpFragment2.getEditorVM();
                GestureStatus currentStatus2 = headsUpFragment2.gestureStatus;
                if (currentStatus2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("gestureStatus");
                    throw null;
                }
                editorVM2.setGestureStatus(currentStatus2);
                return true;
            default:
                HeadsUpFragment headsUpFragment3 = fragment;
                ImageView imageView3 = target;
                Intrinsics.checkNotNullParameter(headsUpFragment3, "this$0");
                Intrinsics.checkNotNullParameter(imageView3, "$scale");
                GestureStatus gestureStatus3 = headsUpFragment3.gestureStatus;
                if (gestureStatus3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("gestureStatus");
                    throw null;
                }
                // Same flip applied to scale. The off icon for this branch is a differently named
                // drawable from the other two.
                gestureStatus3.setScaleEnabled(!gestureStatus3.isScaleEnabled());
                GestureStatus updatedStatus3 = headsUpFragment3.gestureStatus;
                if (updatedStatus3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("gestureStatus");
                    throw null;
                }
                imageView3.setImageResource(updatedStatus3.isScaleEnabled() ? R.drawable.ic_baseline_zoom : R.drawable.ic_baseline_zoom_off_24);
                EditorVM editorVM3 = headsUpFragment3.getEditorVM();
                GestureStatus currentStatus3 = headsUpFragment3.gestureStatus;
                if (currentStatus3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("gestureStatus");
                    throw null;
                }
                editorVM3.setGestureStatus(currentStatus3);
                return true;
        }
    }
}
