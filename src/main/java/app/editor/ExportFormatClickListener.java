/*
 * Saves an export format choice when a view is clicked: the stored format index picks PNG, JPEG or
 * WEBP, and passes that format's value, the clicked view and the preferences to
 * EditorActivity.selectExportFormat.
 */
package app.editor;

import android.content.SharedPreferences;
import android.view.View;

import com.tsehsrah.maxdrx.views.EditorActivity;

import enums.ExportFormat;

public final class ExportFormatClickListener implements View.OnClickListener {

    /**
     * Fixed at construction, so each listener instance always selects the same format.
     */
    public final int format;
    public final EditorActivity activity;
    public final SharedPreferences prefs;

    @Override
    public final void onClick(View v) {
        // 0 maps to PNG and 1 to JPEG; any other index, including a negative one, falls through to
        // WEBP.
        switch (format) {
            case 0: {
                EditorActivity activity = this.activity;
                SharedPreferences prefs = this.prefs;
                EditorActivity.selectExportFormat(activity, prefs, v, ExportFormat.PNG.value);
                return;
            }
            case 1: {
                EditorActivity activity = this.activity;
                SharedPreferences prefs = this.prefs;
                EditorActivity.selectExportFormat(activity, prefs, v, ExportFormat.JPEG.value);
                return;
            }
            default: {
                EditorActivity activity = this.activity;
                SharedPreferences prefs = this.prefs;
                EditorActivity.selectExportFormat(activity, prefs, v, ExportFormat.WEBP.value);
            }
        }
    }

    public ExportFormatClickListener(EditorActivity activity, SharedPreferences prefs, int format) {
        this.format = format;
        this.activity = activity;
        this.prefs = prefs;
    }
}
