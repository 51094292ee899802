package app.editor;

import android.view.View;

import app.viewmodel.work.ApplyChangesContinuation;

import com.tsehsrah.maxdrx.viewmodels.EditorVM;

public final class EditorToggleClickListener implements View.OnClickListener {

    public final ToolsFragment fragment;
    public final int mode;

    public EditorToggleClickListener(ToolsFragment toolsFragment, int i) {
        this.mode = i;
        this.fragment = toolsFragment;
    }

    @Override //View.OnClickListener
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ToolsFragment toolsFragment = fragment;
                int i = ToolsFragment.defaultProgress;
                j6.d_2.e(toolsFragment, "this$0");
                EditorVM editorVm = toolsFragment.getEditorVm();
                s0.m_2<Boolean> expandedState = editorVm.mutableExpanded;
                Boolean current = editorVm.expanded.d();
                // A null expanded value stays null rather than becoming true or false.
                expandedState.j(current != null ? Boolean.valueOf(!current.booleanValue()) : null);
                return;
            default:
                ToolsFragment toolsFragment2 = fragment;
                int i2 = ToolsFragment.defaultProgress;
                j6.d_2.e(toolsFragment2, "this$0");
                EditorVM editorVm2 = toolsFragment2.getEditorVm();
                // Changes are applied only when no task is running, so a second tap during work is
                // ignored.
                if (((Number) editorVm2.runningTasks.getValue()).intValue() < 1) {
                    s5.a_2.r(s5.a_2.a(b6.g0_2.a), null, 0, new ApplyChangesContinuation(editorVm2, null), 3, null);
                    return;
                }
                return;
        }
    }
}
