/*
 * Contract for smoothing an integer stream and storing a count.
 */
package app.media

interface SmoothingFilter {
    fun smooth(currentValue: Int): Int
    fun setCount(count: Int)
    fun getCount(): Int
}
