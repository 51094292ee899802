/*
 * Persists the auto-switch toggle under the "auto_switch" preference key, then tells the editor
 * view model that settings changed so it can react to the new value.
 */
package app.editor;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.tsehsrah.maxdrx.views.EditorActivity;

public final class AutoSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final SharedPreferences prefs;
    public final EditorActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SharedPreferences prefs = this.prefs;
        EditorActivity activity = this.activity;
        // apply() writes to disk in the background, but in-memory reads already see the new value,
        // so the view model notified on the next line reads the updated setting.
        prefs.edit().putBoolean("auto_switch", isChecked).apply();
        activity.getEditorVM().onSettingsChanged();
    }

    public AutoSwitchListener(SharedPreferences prefs, EditorActivity activity) {
        this.prefs = prefs;
        this.activity = activity;
    }
}
