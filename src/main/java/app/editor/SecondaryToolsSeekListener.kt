/*
 * Feeds a seek bar to ToolsFragment: every move and the final release set the tools' secondary
 * value first, then call applyTools, so it sees that value.
 */
package app.editor

import android.widget.SeekBar

class SecondaryToolsSeekListener(val fragment: ToolsFragment) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seek: SeekBar, progress: Int, fromUser: Boolean) {
        fragment.tools.setSecondary(progress)
        fragment.applyTools()
    }

    override fun onStartTrackingTouch(seek: SeekBar) {
    }

    override fun onStopTrackingTouch(seek: SeekBar) {
        fragment.tools.setSecondary(seek.progress)
        fragment.applyTools()
    }

}
