package app.config

import android.graphics.Bitmap

/**
 * A processed copy of a layer, kept while its ratio, size, rotation and scale stay the same.
 */
interface ImageBuffer {
    /**
     * Null when no copy is held.
     */
    val bitmap: Bitmap?
    fun matches(refScale: Float, width: Int, height: Int, rotation: Float, scale: Float): Boolean
    fun clear()
}
