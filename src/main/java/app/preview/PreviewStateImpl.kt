/*
 * Keeps one LayerParameters set for each preview mode, all read from the decoder at construction.
 * It exposes the set that matches the current mode. update saves parameters into the slot of the
 * mode being left, so returning to a mode restores them.
 */
package app.preview

import enums.PreviewMode
import model.LayerParameters
import decoding.Decoder

class PreviewStateImpl(decoder: Decoder) : PreviewState {
    private lateinit var previewParameters: LayerParameters
    private lateinit var refParameters: LayerParameters
    private lateinit var secParameters: LayerParameters

    override var mode: PreviewMode = PreviewMode.PREVIEW
        private set

    override val activeParameters: LayerParameters
        get() = when (mode) {
            PreviewMode.PREVIEW -> previewParameters
            PreviewMode.REFERENCE -> refParameters
            PreviewMode.SECONDARY -> secParameters
        }

    init {
        // Each mode gets its own parameters.
        previewParameters = decoder.readParameters()
        refParameters = decoder.readParameters()
        secParameters = decoder.readParameters()
    }

    // Stores the parameters under the current mode, then switches to the given mode.
    override fun update(parameters: LayerParameters?, mode: PreviewMode) {
        // A null argument leaves both the stored parameters and the mode unchanged.
        parameters ?: return
        // For example, in PREVIEW, update(p, REFERENCE) stores p as previewParameters, and
        // activeParameters then yields refParameters.
        when (this.mode) {
            PreviewMode.PREVIEW -> previewParameters = parameters
            PreviewMode.REFERENCE -> refParameters = parameters
            PreviewMode.SECONDARY -> secParameters = parameters
        }
        this.mode = mode
    }
}
