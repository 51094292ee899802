/*
 * Mutable NamedBitmap whose bitmap defaults to null and name to "Error".
 */
package app.preview

import android.graphics.Bitmap

class DefaultNamedBitmap(
    override var bitmap: Bitmap? = null,
    override var name: String = "Error"
) : NamedBitmap
