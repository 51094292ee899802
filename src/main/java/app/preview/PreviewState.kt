package app.preview

import layers.LayerParameters
import mode.PreviewMode

/**
 * Holds one parameter set per preview mode and exposes the one for the current mode.
 */
interface PreviewState {
    val activeParameters: LayerParameters
    fun update(parameters: LayerParameters?, mode: PreviewMode)
    val mode: PreviewMode
}
