package model

/**
 * Where a layer sits over the preview: pan offset in pixels, scale, rotation in degrees, and the
 * size of the layer's image.
 */
data class LayerParameters(
    var panX: Int = 0,
    var panY: Int = 0,
    var scale: Float = 1f,
    var rotation: Float = 0f,
    var imageWidth: Int = 0,
    var imageHeight: Int = 0,
) {
    fun width() = imageWidth
    fun height() = imageHeight
    fun scale() = scale
    fun rotation() = rotation
    fun offsetX() = panX
    fun offsetY() = panY

    /**
     * Returns the same value as offsetX. The two exist side by side for different callers.
     */
    fun getScrollX() = panX
    fun getScrollY() = panY

    fun applyScale(value: Float) { scale = value }
    fun applyOffsetX(value: Int) { panX = value }
    fun applyOffsetY(value: Int) { panY = value }
    fun resetScale() { scale = 1f }
    fun resetOffset() { panX = 0; panY = 0 }
    /**
     * Resets position, scale and rotation. The image size is kept.
     */
    fun resetAll() { resetScale(); resetOffset(); rotation = 0f }
    /**
     * Returns a new instance and leaves this one unchanged. All fields are primitives, so the copy
     * shares nothing.
     */
    fun withRotation(value: Float) = copy(rotation = value)
}
