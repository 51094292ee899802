/*
 * A cached bitmap tagged with the ratio, size, rotation and scale it was made for; matches is true
 * only while a bitmap is held and all five values are exactly equal.
 */
package app.config

import android.graphics.Bitmap

class CachedImageBuffer(
    val width: Int,
    val height: Int,
    val rotation: Float,
    val scale: Float,
    val refScale: Float,
) : ImageBuffer {
    override var bitmap: Bitmap? = null

    override fun matches(refScale: Float, width: Int, height: Int, rotation: Float, scale: Float) =
        bitmap != null && this.refScale == refScale && this.width == width && this.height == height &&
            this.rotation == rotation && this.scale == scale

    @Synchronized
    override fun clear() {
        bitmap = null
    }
}
