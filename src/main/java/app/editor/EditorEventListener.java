/*
 * Routes editor events for EditorActivity. As a result callback, it copies a picked image Uri into
 * the selector view model's image slot, reports IO failures and passes out-of-memory to the view
 * model. As a value observer, it branches on kind. Kind 1 sets the loading flag and progress bar.
 * Kind 2 launches the image picker once a pick request turns true and resets that request. Any
 * other kind shows or hides the image selection fragment.
 */
package app.editor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tsehsrah.maxdrx.R;
import com.tsehsrah.maxdrx.viewmodels.SelectorVM;
import com.tsehsrah.maxdrx.views.EditorActivity;

import enums.ErrorType;
import app.errors.ErrorReporter;
import observers.ValueObserver;
import results.PickResult;
import results.ResultCallback;

import java.io.IOException;
import java.util.Objects;

public final class EditorEventListener implements ResultCallback, ValueObserver {
    /**
     * Chooses the onChanged branch: 1 for loading, 2 for the pick request, and any other value for
     * fragment visibility; onResult does not read it.
     */
    public final int kind;
    public final EditorActivity activity;

    @Override
    public void onResult(Object obj) {
        EditorActivity activity = this.activity;
        // The cast is unchecked, so any argument other than a PickResult throws ClassCastException
        // here.
        PickResult result = (PickResult) obj;
        // Cancelled picks, a null intent or a null Uri all do nothing.
        if (result.resultCode == Activity.RESULT_OK) {
            Uri data = null;
            Intent intent = result.data;
            if (intent != null) {
                data = intent.getData();
            }
            if (data != null) {
                SelectorVM viewModel = activity.getSelectorVM();
                // Throws NullPointerException if the activity has no selector view model at this
                // point.
                Objects.requireNonNull(viewModel);
                // OutOfMemoryError is an Error, not an Exception, so it needs its own catch. Both
                // failures are handled here and never reach the caller.
                try {
                    viewModel.repository.copyImage(viewModel.application.getApplicationContext(), SelectorVM.IMAGE_SLOT, data);
                } catch (OutOfMemoryError error) {
                    viewModel.handleOutOfMemory("new");
                } catch (IOException error) {
                    // Only the error type and a fixed code are passed; the three middle arguments
                    // are null.
                    ErrorReporter.report(viewModel.provider.errorLog(), ErrorType.IOException, null, null, null, 14);
                }
            }
        }
    }

    @Override
    public void onChanged(Object obj) {
        switch (kind) {
            case 1: {
                EditorActivity activity = this.activity;
                Boolean bool = (Boolean) obj;
                // The field is static, so every EditorActivity instance shares this flag.
                EditorActivity.isLoading = bool;
                // findViewById returns null when the current layout has no such view, hence the
                // check before changing visibility.
                ProgressBar progressBar = activity.findViewById(R.id.repo_progress);
                if (progressBar != null) {
                    // GONE rather than INVISIBLE, so the bar takes up no space while hidden.
                    progressBar.setVisibility(bool ? View.VISIBLE : View.GONE);
                }
                return;
            }
            case 2: {
                EditorActivity activity = this.activity;
                Boolean bool = (Boolean) obj;
                // Unboxing here means a null value throws NullPointerException.
                if (bool) {
                    // Setting the request to false notifies this observer again, and it then does
                    // nothing, so one true request leads to exactly one picker launch.
                    activity.getSelectorVM().getPickRequest().setValue(false);
                    activity.imagePicker.getValue().launchImagePicker(activity, activity.pickerLauncher, activity.getPickerInput());
                }
                return;
            }
            default: {
                EditorActivity activity = this.activity;
                Boolean bool = (Boolean) obj;
                // When the layout has no selection fragment, the event is dropped without a
                // transaction.
                Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.frag_img_select);
                if (fragment != null) {
                    boolean show = bool.booleanValue();
                    FragmentManager fm = activity.getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    if (show) {
                        // A fragment that is added but owned by a different manager cannot be
                        // changed through this manager's transaction, so the code fails fast with
                        // IllegalStateException instead.
                        FragmentManager manager = fragment.isAdded() ? fragment.getParentFragmentManager() : null;
                        if (manager != null && manager != fm) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("Cannot show Fragment attached to a different FragmentManager. Fragment ");
                            sb.append(fragment.toString());
                            sb.append(" is already attached to a FragmentManager.");
                            throw new IllegalStateException(sb.toString());
                        }
                        transaction.show(fragment);
                    } else {
                        FragmentManager manager = fragment.isAdded() ? fragment.getParentFragmentManager() : null;
                        if (manager != null && manager != fm) {
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append("Cannot hide Fragment attached to a different FragmentManager. Fragment ");
                            sb2.append(fragment.toString());
                            sb2.append(" is already attached to a FragmentManager.");
                            throw new IllegalStateException(sb2.toString());
                        }
                        transaction.hide(fragment);
                    }
                    // commit() runs the show or hide asynchronously and throws if the activity's
                    // state has already been saved.
                    transaction.commit();
                }
            }
        }
    }

    public EditorEventListener(EditorActivity activity, int index) {
        this.kind = index;
        this.activity = activity;
    }
}
