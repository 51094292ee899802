// Stand-in for the native image library, which is not in the project and is not rebuilt: plain
// Kotlin over the pixels, within the given width and height (r1 x r2, w1 x w2, pLayer1_x x _y).
// - bINProcJNI: black and white: each input pixel's luminance against a threshold (g1 percent of
//   the range), mixed into the output by g2 percent;
// - iNVProcJNI: invert: the output becomes the input, inverted by g2 percent;
// - dRProcJNI: per-channel stretch of the bitmap's own range to 0..255, in place;
// - eXP2ProcJNI: multiple exposure: the mean of the two layers is mixed into the first bitmap by
//   pLayer1_h percent.
package com.tsehsrah.imageops.imageOperations.utilities

import android.graphics.Bitmap
import android.graphics.Color
import app.bitmap.NativeImageLib

object CPPfuns : NativeImageLib {
    override fun bINProcJNI(bitmapOut: Bitmap?, bitmapIn: Bitmap?, r1: Int, r2: Int, g1: Int, g2: Int, b3: Int) {
        val level = g1.coerceIn(0, 100) * 255 / 100
        combine(bitmapOut ?: return, bitmapIn ?: return, r1, r2) { out, input ->
            val lum = (Color.red(input) * 299 + Color.green(input) * 587 + Color.blue(input) * 114) / 1000
            val bw = if (lum >= level) 255 else 0
            channels(out) { mix(it, bw, g2) }
        }
    }

    override fun iNVProcJNI(bitmapOut: Bitmap?, bitmapIn: Bitmap?, r1: Int, r2: Int, g1: Int, g2: Int, b3: Int) {
        combine(bitmapOut ?: return, bitmapIn ?: return, r1, r2) { _, input ->
            channels(input) { mix(it, 255 - it, g2) }
        }
    }

    override fun dRProcJNI(bitmapIn: Bitmap?, w1: Int, w2: Int, w3: Int) {
        val bitmap = bitmapIn ?: return
        val w = minOf(w1, bitmap.width)
        val h = minOf(w2, bitmap.height)
        if (w <= 0 || h <= 0) return
        val pixels = IntArray(w * h).also { bitmap.getPixels(it, 0, w, 0, 0, w, h) }
        val low = IntArray(3) { 255 }
        val high = IntArray(3)
        for (p in pixels) for ((c, v) in parts(p).withIndex()) {
            low[c] = minOf(low[c], v)
            high[c] = maxOf(high[c], v)
        }
        for (i in pixels.indices) {
            val v = parts(pixels[i])
            pixels[i] = Color.argb(Color.alpha(pixels[i]),
                stretch(v[0], low[0], high[0]), stretch(v[1], low[1], high[1]), stretch(v[2], low[2], high[2]))
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
    }

    override fun eXP2ProcJNI(
        bitmapInp1: Bitmap?, bitmapInp2: Bitmap?, bitmapOut: Bitmap?,
        pLayer1_x: Int, pLayer1_y: Int, pLayer1_w: Int, pLayer1_h: Int,
        pLayer2_x: Int, pLayer2_y: Int, pLayer2_w: Int, pLayer2_h: Int
    ) {
        val third = bitmapOut ?: return
        combine(bitmapInp1 ?: return, bitmapInp2 ?: return, pLayer1_x, pLayer1_y) { base, layer, x, y ->
            val other = if (x < third.width && y < third.height) third.getPixel(x, y) else base
            val mean = Color.rgb((Color.red(layer) + Color.red(other)) / 2,
                (Color.green(layer) + Color.green(other)) / 2, (Color.blue(layer) + Color.blue(other)) / 2)
            val m = parts(mean)
            var i = 0
            channels(base) { mix(it, m[i++], pLayer1_h) }
        }
    }

    /** Writes f(out, in) into out over the area both bitmaps cover within w x h. */
    private fun combine(out: Bitmap, input: Bitmap, w: Int, h: Int, f: (Int, Int, Int, Int) -> Int) {
        val width = minOf(w, out.width, input.width)
        val height = minOf(h, out.height, input.height)
        if (width <= 0 || height <= 0) return
        val outPixels = IntArray(width * height).also { out.getPixels(it, 0, width, 0, 0, width, height) }
        val inPixels = IntArray(width * height).also { input.getPixels(it, 0, width, 0, 0, width, height) }
        for (i in outPixels.indices) outPixels[i] = f(outPixels[i], inPixels[i], i % width, i / width)
        out.setPixels(outPixels, 0, width, 0, 0, width, height)
    }

    private fun combine(out: Bitmap, input: Bitmap, w: Int, h: Int, f: (Int, Int) -> Int) =
        combine(out, input, w, h) { o, i, _, _ -> f(o, i) }

    private fun parts(p: Int) = intArrayOf(Color.red(p), Color.green(p), Color.blue(p))

    private inline fun channels(p: Int, f: (Int) -> Int) =
        Color.argb(Color.alpha(p), f(Color.red(p)), f(Color.green(p)), f(Color.blue(p)))

    private fun mix(from: Int, to: Int, percent: Int) = from + (to - from) * percent.coerceIn(0, 100) / 100

    private fun stretch(v: Int, low: Int, high: Int) = if (high > low) (v - low) * 255 / (high - low) else v
}
