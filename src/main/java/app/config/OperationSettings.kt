package app.config

import imaging.ImageSize

/**
 * The values the operators share, over AppConfig's caches: alpha and beta from the tool's two bars
 * (beta scaled by the intensity), first the intensity, second a spare value.
 */
class OperationSettings {
    private var alpha = 0
    private var beta = 100
    private var first = 100
    private var second = 100

    fun alpha() = alpha
    fun beta() = beta
    fun first() = first
    fun second() = second
    fun setFirst(value: Int) { first = value }
    fun setSecond(value: Int) { second = value }

    /** The reference cache. */
    fun buffer() = AppConfig.referenceCache

    /** The secondary cache. */
    fun lastBuffer() = AppConfig.secondaryCache

    fun apply(tools: ImageSize) {
        alpha = tools.primary()
        // Integer math truncates: secondary 80 at intensity 50 gives beta 40, and intensity 100
        // leaves it at 80.
        beta = tools.secondary() * tools.intensity() / 100
        first = tools.intensity()
    }

    /**
     * These are the same values the fields start with.
     */
    fun reset() {
        alpha = 0
        beta = 100
        first = 100
        second = 100
    }
}
