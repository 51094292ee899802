/*
 * Sets isSelected on each thumbnail from the observed mode, so at most one of the three is
 * selected after each change.
 */
package app.preview

import android.widget.ImageView
import androidx.lifecycle.Observer
import enums.PreviewMode

/** Marks the thumbnail of the layer being edited. */
class PreviewObserver(
    private val preview: ImageView,
    private val reference: ImageView,
    private val secondary: ImageView,
) : Observer<PreviewMode> {
    override fun onChanged(mode: PreviewMode) {
        preview.isSelected = mode == PreviewMode.PREVIEW
        reference.isSelected = mode == PreviewMode.REFERENCE
        secondary.isSelected = mode == PreviewMode.SECONDARY
    }
}
