/*
 * Stateless geometry helpers for image transforms: point rotation after scale-down, a
 * fit-to-height scale, and an angle change between two segments.
 */
package app.media

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

object DefaultImageGeometry : ImageUtils {
    override fun rotatePoint(
        x: Int, y: Int,
        angle: Double,
        maxScale: Float): Pair<Int, Int> {
        // Divides by maxScale capped at 5 before rotating; e.g. x=10, y=0, maxScale 2, angle 90
        // gives (0, -5).
        val xNew = (x / if (maxScale > 5f) 5f else maxScale).toInt()
        val yNew = (y / if (maxScale > 5f) 5f else maxScale).toInt()
        val angleAsRadian = Math.toRadians(angle)
        val sn = sin(angleAsRadian).toFloat()
        val cs = cos(angleAsRadian).toFloat()
        return Pair(((yNew * sn) + (xNew * cs)).toInt(), ((yNew * cs) - (xNew * sn)).toInt())
    }

    override fun calculateScale(
        x: Int, y: Int,
        h: Int,
        limit: Float): Float {
        // Longest side over limit (at least 1); e.g. 2000x1000, h=1000, limit 1 gives 0.5, and the
        // result never exceeds 1.
        val ratio = (if (x < y) y.toFloat() else x.toFloat()) / (if (limit > 1f) limit else 1f)
        return min(h / ratio, 1f)
    }

    override fun calculateAngle(
        w: Int,
        x1: Float, y1: Float,
        x2: Float, y2: Float,
        x3: Float, y3: Float,
        x4: Float, y4: Float): Float {
        var degrees = Math.toDegrees(
            (atan2(y1 - y2, x1 - x2) -
            atan2(y3 - y4, x3 - x4)).toDouble()).toFloat()
        // Wraps the difference into -180..180, e.g. 270 becomes -90, before negating and dividing
        // by w.
        degrees %= 360
        if (degrees < -180) {
            degrees += 360
        }
        if (degrees > 180) {
            degrees -= 360
        }
        return -degrees / w
    }
}
