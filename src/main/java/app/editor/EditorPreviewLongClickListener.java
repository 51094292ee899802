/*
 * Long-click listener that opens the fragment's popup of type 1 anchored on the pressed view. It
 * returns true, so the press is consumed and no click follows.
 */
package app.editor;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class EditorPreviewLongClickListener implements View.OnLongClickListener {
    public final HeadsUpFragment fragment;

    public EditorPreviewLongClickListener(HeadsUpFragment headsUpFragment) {
        this.fragment = headsUpFragment;
    }

    @Override // View.OnLongClickListener
    public final boolean onLongClick(View view) {
        HeadsUpFragment headsUpFragment = fragment;
        Intrinsics.checkNotNullParameter(headsUpFragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(view, "it");
        headsUpFragment.showPopUp(view, 1);
        return true;
    }
}
