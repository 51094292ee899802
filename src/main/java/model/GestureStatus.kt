package model

/**
 * Which preview gestures are on: pan (move), rotation and scale.
 */
class GestureStatus(
    var isPanEnabled: Boolean = true,
    var isRotationEnabled: Boolean = true,
    var isScaleEnabled: Boolean = true,
) {
    /**
     * Moving depends on pan alone, and scaling on scale alone.
     */
    fun isMoving() = isPanEnabled
    fun isScaling() = isScaleEnabled
    /**
     * This is true for a fresh status, because all three gestures start on.
     */
    fun isAllSelected() = isPanEnabled && isRotationEnabled && isScaleEnabled
}
