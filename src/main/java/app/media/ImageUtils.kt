/*
 * Contract for the geometry used in image transforms: rotating a scaled point, bounding a scale
 * factor, and measuring an angle between segments.
 */
package app.media

interface ImageUtils {
    fun rotatePoint(
        x: Int, y: Int,
        angle: Double,
        maxScale: Float): Pair<Int, Int>
    fun calculateScale(
        x: Int, y: Int,
        h: Int,
        limit: Float): Float
    fun calculateAngle(
        w: Int,
        x1: Float, y1: Float,
        x2: Float, y2: Float,
        x3: Float, y3: Float,
        x4: Float, y4: Float): Float
}
