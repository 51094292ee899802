package observers

import adapters.ImageSelectAdapter
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.editor.HeadsUpFragment
import app.editor.ToolsFragment
import app.preview.NamedBitmap
import com.tsehsrah.maxdrx.R
import imaging.ImageSize
import model.LayerParameters

/**
 * One observer class for the editor's screens; what it does follows the constructor it was made
 * with.
 */
class HeadsUpObserver private constructor(private val kind: Int, private val target: Any) : ValueObserver {
    /** The heads-up fragment edits the layer shown and knows its image size. */
    constructor(fragment: HeadsUpFragment) : this(0, fragment)

    /** The text shows the value. */
    constructor(text: TextView) : this(1, text)

    /** The strip shows the images. */
    constructor(adapter: ImageSelectAdapter) : this(2, adapter)

    /** The strip in the view marks the chosen image. */
    constructor(view: View) : this(3, view)

    /** The tools fragment takes the editor's tool settings. */
    constructor(fragment: ToolsFragment) : this(4, fragment)

    /**
     * The list's element type is erased at runtime, so a list of the wrong items fails only when
     * the adapter reads it. A value of the wrong kind throws ClassCastException here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        // The kind numbers follow the constructors, 0 to 4. The else branch is kind 4.
        when (kind) {
            0 -> with(target as HeadsUpFragment) {
                // A Bitmap only updates the size of the current parameters in place. Any other
                // value type is ignored.
                when (value) {
                    is LayerParameters -> layerParameters = value
                    is Bitmap -> layerParameters.apply { imageWidth = value.width; imageHeight = value.height }
                }
            }
            // A null value clears the text.
            1 -> (target as TextView).text = value as String?
            2 -> (target as ImageSelectAdapter).submit(value as List<NamedBitmap>)
            // The adapter must already be set on the strip. Null is passed through to mark.
            3 -> ((target as View).findViewById<RecyclerView>(R.id.Img_slct_rclr).adapter as ImageSelectAdapter).mark(value as Int?)
            else -> with(target as ToolsFragment) { tools = serviceLocator.decode(value as ImageSize) }
        }
    }
}
