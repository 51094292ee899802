/*
 * Feeds a seek bar's position into the owning ToolsFragment's tools as intensity and re-renders,
 * both on every progress change and again with the final position when a drag ends.
 */
package app.editor

import android.widget.SeekBar

class ToolSeekBarListener(
    private val owner: ToolsFragment,
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seek: SeekBar, progress: Int, b: Boolean) {
        with(owner) {
            tools.setIntensity(progress)
            applyTools()
        }
    }

    override fun onStartTrackingTouch(bar: SeekBar) = Unit

    override fun onStopTrackingTouch(seek: SeekBar) {
        with(owner) {
            tools.setIntensity(seek.progress)
            applyTools()
        }
    }
}
