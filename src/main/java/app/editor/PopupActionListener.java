/*
 * One click listener class that serves two kinds of owner, chosen by mode. For an
 * ImageSelectFragment, modes 0 to 3 act through the SelectorVM on the image at position and then
 * dismiss the popup. For a ToolModeAdapter, mode 4 reports the tool mode at position and moves the
 * row highlight. owner and popup are stored as Object and cast back in each branch, so the
 * constructor used must match the mode, or the cast throws ClassCastException.
 */
package app.editor;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import adapters.ToolModeAdapter;
import app.errors.ErrorReporter;
import app.gallery.MediaSaver;
import toolkit.ToolMode;
import enums.ErrorType;
import app.viewmodel.work.DeleteSelectionCallback;

import com.tsehsrah.maxdrx.viewmodels.SelectorVM;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class PopupActionListener implements View.OnClickListener {
    public final int mode;


    /**
     * Either an ImageSelectFragment or a ToolModeAdapter, depending on which constructor built the
     * listener.
     */
    public final Object owner;
    /**
     * Index into SelectorVM.previews for fragment modes, or into the adapter's toolModes array for
     * mode 4.
     */
    public final int position;
    /**
     * Either the PopupWindow to dismiss or the ViewHolder of the row that was tapped.
     */
    public final Object popup;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            // Mode 0 takes the image at position as the reference, then closes the popup.
            case 0: {
                ImageSelectFragment imageSelectFragment = (ImageSelectFragment) owner;
                int index = position;
                PopupWindow popupWindow = (PopupWindow) popup;
                Intrinsics.checkNotNullParameter(imageSelectFragment, "this$0");
                Intrinsics.checkNotNullParameter(popupWindow, "$popupWindow");
                SelectorVM selectorVM = imageSelectFragment.getSelectorVm();
                selectorVM.selectReference(index);
                popupWindow.dismiss();
                return;
            }
            // Mode 1 stores the image as secondary, then publishes its bitmap. An out-of-memory
            // error is reported but does not stop the publish step.
            case 1: {
                ImageSelectFragment imageSelectFragment2 = (ImageSelectFragment) owner;
                int index = position;
                PopupWindow popupWindow2 = (PopupWindow) popup;
                Intrinsics.checkNotNullParameter(imageSelectFragment2, "this$0");
                Intrinsics.checkNotNullParameter(popupWindow2, "$popupWindow");
                SelectorVM selectorVM = imageSelectFragment2.getSelectorVm();
                Objects.requireNonNull(selectorVM);
                try {
                    MediaSaver mediaSaver = selectorVM.repository;
                    Context applicationContext = selectorVM.application.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplication<Application>().applicationContext");
                    mediaSaver.setAsPrimaryImage(applicationContext, index);
                } catch (OutOfMemoryError e) {
                    selectorVM.handleOutOfMemory("setS");
                }
                // postValue delivers the bitmap to observers asynchronously on the main thread.
                selectorVM.secondaryImage.getValue().postValue(SelectorVM.previews.get(index).getBitmap());
                popupWindow2.dismiss();
                return;
            }
            case 2: {
                ImageSelectFragment imageSelectFragment3 = (ImageSelectFragment) owner;
                int index = position;
                PopupWindow popupWindow3 = (PopupWindow) popup;
                Intrinsics.checkNotNullParameter(imageSelectFragment3, "this$0");
                Intrinsics.checkNotNullParameter(popupWindow3, "$popupWindow");
                // Mode 2 hands position to requestPickAt and closes the popup. Nothing else
                // changes here.
                imageSelectFragment3.getSelectorVm().requestPickAt(index);
                popupWindow3.dismiss();
                return;
            }
            case 3: {
                ImageSelectFragment imageSelectFragment4 = (ImageSelectFragment) owner;
                int index = position;
                PopupWindow popupWindow4 = (PopupWindow) popup;
                Intrinsics.checkNotNullParameter(imageSelectFragment4, "this$0");
                Intrinsics.checkNotNullParameter(popupWindow4, "$popupWindow");
                SelectorVM selectorVM = imageSelectFragment4.getSelectorVm();
                Objects.requireNonNull(selectorVM);
                try {
                    // Lets the IOException thrown by the undeclared call below be caught.
                    if (false) {
                        throw (IOException) null;
                    }
                    MediaSaver mediaSaver = selectorVM.repository;
                    Context applicationContext = selectorVM.application.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplication<Application>().applicationContext");
                    // The third argument is the index of the last preview. Example: with 5
                    // previews it is 4. The callback receives the view model and the deleted
                    // position.
                    mediaSaver.deleteImage(applicationContext, index, SelectorVM.previews.size() - 1, new DeleteSelectionCallback(selectorVM, index));
                } catch (IOException e) {
                    // The IOException is passed to ErrorReporter with the IOException error type,
                    // and the popup is still dismissed below.
                    ErrorReporter.report(selectorVM.provider.errorLog(), ErrorType.IOException, null, null, "del", 6);
                }
                popupWindow4.dismiss();
                return;
            }
            default: {
                ToolModeAdapter toolModeAdapter = (ToolModeAdapter) owner;
                int index = position;
                ToolModeAdapter.ViewHolder viewHolder = (ToolModeAdapter.ViewHolder) popup;
                Intrinsics.checkNotNullParameter(toolModeAdapter, "this$0");
                Intrinsics.checkNotNullParameter(viewHolder, "$viewHolder");
                // The listener is told before the highlight moves. selectedHolder can be null on
                // the first selection, and then nothing is un-highlighted.
                toolModeAdapter.listener.onToolModeSelected(toolModeAdapter.toolModes[index]);
                ToolModeAdapter.ViewHolder viewHolder2 = toolModeAdapter.selectedHolder;
                if (viewHolder2 != null) {
                    viewHolder2.setHighlighted(false);
                }
                // Example: tapping row 2 after row 0 clears row 0's highlight, lights row 2, and
                // records row 2's holder and mode, so one row stays highlighted.
                viewHolder.setHighlighted(true);
                toolModeAdapter.selectedHolder = viewHolder;
                ToolMode toolMode = toolModeAdapter.toolModes[index];
                // A null entry in toolModes throws here, before selectedMode is overwritten but
                // after the listener has already been called.
                Intrinsics.checkNotNullParameter(toolMode, "<set-?>");
                toolModeAdapter.selectedMode = toolMode;
                return;
            }
        }
    }


    /**
     * Any mode other than 0 to 3 reaches the default branch, and its cast to ToolModeAdapter fails
     * for a fragment owner.
     */
    public PopupActionListener(ImageSelectFragment imageSelectFragment, int i, PopupWindow popupWindow, int mode) {
        this.mode = mode;
        this.owner = imageSelectFragment;
        this.position = i;
        this.popup = popupWindow;
    }

    /**
     * Always sets mode 4, which reaches the default branch that handles adapter rows.
     */
    public PopupActionListener(ToolModeAdapter toolModeAdapter, int i, ToolModeAdapter.ViewHolder viewHolder) {
        this.mode = 4;
        this.owner = toolModeAdapter;
        this.position = i;
        this.popup = viewHolder;
    }
}
