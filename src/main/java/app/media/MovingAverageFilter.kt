/*
 * Averages recent integer samples in one shared history, keeping at most 14 values.
 */
package app.media

object MovingAverageFilter : SmoothingFilter {
    private val history = ArrayList<Int>(15)
    private var count = 0

    override fun smooth(currentValue: Int): Int{
        history.add(currentValue)
        val c = history.size
        if (c >= 15) {
            history.removeAt(0)
        }
        var sum = 0
        history.forEach { sum += it }
        // The newest value counts twice: history 2, 4 and input 6 give (12 + 6) / 4 = 4.
        return (sum + currentValue) / (history.size + 1)
    }

    override fun setCount(count: Int){
        this.count = count
    }
    override fun getCount(): Int {
        return count
    }
}
