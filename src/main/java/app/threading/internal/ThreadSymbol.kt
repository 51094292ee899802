package app.threading.internal

/**
 * A marker compared by identity.
 */
internal class ThreadSymbol(@JvmField val symbol: String) {
    /**
     * The angle brackets set it apart in logs and debug output.
     */
    override fun toString(): String = "<$symbol>"
}
