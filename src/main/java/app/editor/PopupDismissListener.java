/*
 * Popup dismissal listener that holds the editor activity; its dismiss callback has an empty body,
 * so dismissing changes no state.
 */
package app.editor;

import android.widget.PopupWindow;

import com.tsehsrah.maxdrx.views.EditorActivity;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final EditorActivity activity;

    @Override
    public final void onDismiss() {
    }

    public PopupDismissListener(EditorActivity activity) {
        this.activity = activity;
    }
}
