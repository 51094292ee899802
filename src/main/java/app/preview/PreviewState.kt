/*
 * Tracks a preview mode and the layer parameters active for it.
 */
package app.preview

import enums.PreviewMode
import model.LayerParameters

interface PreviewState {
    val activeParameters: LayerParameters
    fun update(parameters: LayerParameters?, mode: PreviewMode)
    val mode: PreviewMode
}
