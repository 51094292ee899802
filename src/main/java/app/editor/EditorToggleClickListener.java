/*
 * Click handler for the tools fragment. Mode 0 flips the EditorVM's expanded flag. Any other mode
 * starts applying changes on a background coroutine, but only when no task is running.
 */
package app.editor;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.viewmodel.work.ApplyChangesContinuationKt;

import com.tsehsrah.maxdrx.viewmodels.EditorVM;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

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
                Intrinsics.checkNotNullParameter(toolsFragment, "this$0");
                EditorVM editorVm = toolsFragment.getEditorVm();
                MutableLiveData<Boolean> expandedState = editorVm.mutableExpanded;
                Boolean current = editorVm.mutableExpanded.getValue();
                // postValue can be called from any thread. A null current value is posted back as
                // null, so the flag only flips once it has been set.
                expandedState.postValue(current != null ? Boolean.valueOf(!current.booleanValue()) : null);
                return;
            default:
                ToolsFragment toolsFragment2 = fragment;
                Intrinsics.checkNotNullParameter(toolsFragment2, "this$0");
                EditorVM editorVm2 = toolsFragment2.getEditorVm();
                // The launch is skipped while runningTasks is 1 or more, so taps during a running
                // apply start no second run.
                if (editorVm2.runningTasks.getValue() < 1) {
                    // Each click builds a fresh scope on the Default dispatcher, so the work runs
                    // off the main thread and is tied to no lifecycle.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ApplyChangesContinuationKt.applyChanges(editorVm2, continuation));
                    return;
                }
                return;
        }
    }
}
