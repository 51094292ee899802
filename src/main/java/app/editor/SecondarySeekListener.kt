/*
 * Drives the second adjustment bar of the fine-tuning popup. Each progress event becomes a Coarse
 * step through HeadsUpFragment.change, and releasing the bar snaps it back to the middle.
 */
package app.editor

import android.view.View
import android.widget.SeekBar

class SecondarySeekListener(val view: View, val fragment: HeadsUpFragment) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (HeadsUpFragment.skipProgressChange) HeadsUpFragment.skipProgressChange = false else HeadsUpFragment.change(
            view,
            fragment,
            progress,
            HeadsUpFragment.Companion.MoreMode.Coarse
        )

    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        HeadsUpFragment.skipProgressChange = true
        // lastTouch returns to 50 along with the bar, so the next drag is measured from the
        // centre.
        HeadsUpFragment.lastTouch = 50f
        seekBar.progress = 50
    }

}
