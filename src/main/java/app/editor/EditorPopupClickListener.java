/*
 * Click handler for the items of a popup opened from the heads-up fragment. It writes the chosen
 * EditorState directly into the EditorVM's editorState LiveData and then dismisses the popup. The
 * state change and any reference change finish before the window closes.
 */
package app.editor;

import android.view.View;
import android.widget.PopupWindow;

import app.model.EditorState;

import com.tsehsrah.maxdrx.viewmodels.EditorVM;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Mode 0 and 1 set the editor state and drop the reference image; other modes set the
 * independent state and keep it.
 */
public final class EditorPopupClickListener implements View.OnClickListener {

    public final HeadsUpFragment fragment;
    public final PopupWindow popup;
    public final int mode;

    public EditorPopupClickListener(HeadsUpFragment headsUpFragment, PopupWindow popupWindow, int i) {
        this.mode = i;
        this.fragment = headsUpFragment;
        this.popup = popupWindow;
    }

    @Override //View.OnClickListener
    public final void onClick(View view) {
        // Mode 0 selects PRIMARY, 1 selects SECONDARY, and every other value selects INDEPENDENT.
        switch (mode) {
            case 0:
                HeadsUpFragment headsUpFragment = fragment;
                PopupWindow popupWindow = popup;
                Intrinsics.checkNotNullParameter(headsUpFragment, "this$0");
                Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");
                EditorVM editorVM = headsUpFragment.getEditorVM();
                EditorState state = EditorState.PRIMARY;
                // Throws NullPointerException if the fragment returns no view model, before any
                // state changes.
                Objects.requireNonNull(editorVM);
                // setValue updates synchronously and must be called on the main thread. Observers
                // see the new state before the reference selection is cleared.
                editorVM.editorState.setValue(state);
                // An index of -1 drops the reference image.
                headsUpFragment.getSelectorVM().selectReference(-1);
                popupWindow.dismiss();
                return;
            case 1:
                HeadsUpFragment headsUpFragment2 = fragment;
                PopupWindow popupWindow2 = popup;
                Intrinsics.checkNotNullParameter(headsUpFragment2, "this$0");
                Intrinsics.checkNotNullParameter(popupWindow2, "$popupWindow");
                EditorVM editorVM2 = headsUpFragment2.getEditorVM();
                EditorState state2 = EditorState.SECONDARY;
                Objects.requireNonNull(editorVM2);
                editorVM2.editorState.setValue(state2);
                headsUpFragment2.getSelectorVM().selectReference(-1);
                popupWindow2.dismiss();
                return;
            default:
                HeadsUpFragment headsUpFragment3 = fragment;
                PopupWindow popupWindow3 = popup;
                Intrinsics.checkNotNullParameter(headsUpFragment3, "this$0");
                Intrinsics.checkNotNullParameter(popupWindow3, "$popupWindow");
                EditorVM editorVM3 = headsUpFragment3.getEditorVM();
                EditorState state3 = EditorState.INDEPENDENT;
                Objects.requireNonNull(editorVM3);
                editorVM3.editorState.setValue(state3);
                popupWindow3.dismiss();
                return;
        }
    }
}
