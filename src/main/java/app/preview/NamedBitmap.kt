/*
 * Pairs a mutable name with a bitmap that may be null.
 */
package app.preview

import android.graphics.Bitmap

interface NamedBitmap {
    var name: String
    var bitmap: Bitmap?
}
