/*
 * Feeds a seek bar to ToolsFragment: every move and the final release set the tools' primary
 * value, then call applyTools, so it sees that value.
 */
package app.editor

import android.widget.SeekBar

class PrimaryToolsSeekListener(val fragment: ToolsFragment) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seek: SeekBar, progress: Int, fromUser: Boolean) {
        fragment.tools.setPrimary(progress)
        fragment.applyTools()
    }

    override fun onStartTrackingTouch(seek: SeekBar) {
    }

    override fun onStopTrackingTouch(seek: SeekBar) {
        fragment.tools.setPrimary(seek.progress)
        fragment.applyTools()
    }

}
