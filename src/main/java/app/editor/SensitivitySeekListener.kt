/*
 * Sets the shared scalingFactor only when the bar is released, as progress / 100; moving the bar
 * while dragging changes nothing.
 */
package app.editor

import android.widget.SeekBar

class SensitivitySeekListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        HeadsUpFragment.scalingFactor = seekBar.progress / 100f


    }

}
