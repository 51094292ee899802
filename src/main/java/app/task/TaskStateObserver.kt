/*
 * Observes the reference source and shows the matching bitmap from the selector view model in the
 * reference thumbnail, falling back to a placeholder drawable when none is available.
 */
package app.task

import android.widget.ImageView
import androidx.lifecycle.Observer
import app.editor.HeadsUpFragment
import app.model.EditorState
import com.tsehsrah.maxdrx.R

/** The reference thumbnail shows where the reference comes from. */
class TaskStateObserver(private val fragment: HeadsUpFragment, private val view: ImageView) : Observer<EditorState> {
    override fun onChanged(state: EditorState) {
        val selector = fragment.selectorVM
        val bitmap = when (state) {
            EditorState.PRIMARY -> selector.previewBitmap.value
            EditorState.SECONDARY -> selector.secondaryImage.value.value
            // A reference of -1 or any other negative index yields null, so the placeholder is
            // shown.
            EditorState.INDEPENDENT -> selector.reference.value?.takeIf { it >= 0 }?.let { selector.imageAt(it).bitmap }
        }
        if (bitmap != null) view.setImageBitmap(bitmap) else view.setImageResource(R.drawable.ic_baseline_image_24)
    }
}
