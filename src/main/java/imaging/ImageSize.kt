package imaging

import toolkit.ToolMode

/**
 * The settings of the chosen tool: its mode, the two bars and the intensity.
 */
class ImageSize(
    private var mode: ToolMode = ToolMode.values()[0],
    private var primary: Int = 0,
    private var secondary: Int = 100,
    private var intensity: Int = 100,
) {
    /**
     * The defaults are the first ToolMode, 0, 100 and 100. The setters do no range checks.
     */
    fun mode() = mode
    fun primary() = primary
    fun secondary() = secondary
    fun intensity() = intensity
    fun setMode(value: ToolMode) { mode = value }
    fun setPrimary(value: Int) { primary = value }
    fun setSecondary(value: Int) { secondary = value }
    fun setIntensity(value: Int) { intensity = value }
    /**
     * The new object shares no state with this one, so setters on either never affect the other.
     */
    fun copy() = ImageSize(mode, primary, secondary, intensity)
}
