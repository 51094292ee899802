/*
 * Declares four native routines taking nullable bitmaps and integers; none returns a value, so any
 * result can only come through side effects.
 */
package app.bitmap

import android.graphics.Bitmap

/**
 * JNI-backed routines that operate on Android `Bitmap` instances.
 */
interface NativeImageLib {
    fun bINProcJNI(bitmapOut: Bitmap?, bitmapIn: Bitmap?, r1: Int, r2: Int, g1: Int, g2: Int, b3: Int)
    fun dRProcJNI(bitmapIn: Bitmap?, w1: Int, w2: Int, w3: Int)
    /**
     * Each of the two input bitmaps comes with its own x, y, width and height.
     */
    fun eXP2ProcJNI(
        bitmapInp1: Bitmap?,
        bitmapInp2: Bitmap?,
        bitmapOut: Bitmap?,
        pLayer1_x: Int,
        pLayer1_y: Int,
        pLayer1_w: Int,
        pLayer1_h: Int,
        pLayer2_x: Int,
        pLayer2_y: Int,
        pLayer2_w: Int,
        pLayer2_h: Int
    )

    fun iNVProcJNI(bitmapOut: Bitmap?, bitmapIn: Bitmap?, r1: Int, r2: Int, g1: Int, g2: Int, b3: Int)
}
