/*
 * Only when the seek bar is released does it save the position under preview_quality in private
 * settings preferences and ask the editor view model to reload the preview.
 */
package app.editor

import android.content.Context
import android.widget.SeekBar
import com.tsehsrah.maxdrx.views.EditorActivity

class PreviewQualityListener(private val activity: EditorActivity) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(p0: SeekBar, p1: Int, p2: Boolean) {}

    override fun onStartTrackingTouch(p0: SeekBar) {}

    override fun onStopTrackingTouch(p0: SeekBar) {
        activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
            .putInt("preview_quality", p0.progress).apply()
        activity.editorVM.reloadPreview()
    }
}
