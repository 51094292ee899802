package app.config

import imaging.ImageSize

/**
 * Processing state shared by the kernel and the operators: the layer caches with their sizes, the
 * binary operator's two values and the operators' settings.
 */
object AppConfig {
    /**
     * Each cache's width and height sit beside it and stay 0 until set.
     */
    var referenceCache: ImageBuffer? = null
    var referenceWidth = 0
    var referenceHeight = 0
    var secondaryCache: ImageBuffer? = null
    var secondaryWidth = 0
    var secondaryHeight = 0
    var paramA = 0
    var paramB = 100
    val settings = OperationSettings()

    /** Takes the tool's values for the next operator run. */
    fun apply(tools: ImageSize) {
        // These are the raw bar values; settings scales its beta by the intensity.
        paramA = tools.primary()
        paramB = tools.secondary()
        settings.apply(tools)
    }
}
