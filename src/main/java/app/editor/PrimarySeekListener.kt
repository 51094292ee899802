/*
 * Drives the first adjustment bar of the fine-tuning popup. Each progress event becomes a Fine
 * step through HeadsUpFragment.change, and releasing the bar snaps it back to the middle.
 */
package app.editor

import android.view.View
import android.widget.SeekBar

class PrimarySeekListener(val view: View, val fragment: HeadsUpFragment) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (HeadsUpFragment.skipProgressChange) HeadsUpFragment.skipProgressChange = false else HeadsUpFragment.change(
            view,
            fragment,
            progress,
            HeadsUpFragment.Companion.MoreMode.Fine
        )

    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // The flag is set before progress is reset, so the callback caused by the snap is skipped.
        HeadsUpFragment.skipProgressChange = true
        HeadsUpFragment.lastTouch = 50f
        seekBar.progress = 50
    }

}
