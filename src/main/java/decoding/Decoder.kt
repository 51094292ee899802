package decoding

import android.content.Context
import androidx.lifecycle.AndroidViewModel
import app.errors.ErrorLog
import app.media.ImageUtils
import app.media.PermissionRequester
import app.preview.NamedBitmap
import imaging.ImageSize
import model.GestureStatus
import model.LayerParameters

/**
 * The editor's service locator: hands out the shared helpers and fresh model objects.
 */
interface Decoder {
    /**
     * Implementations may return the same object from both getScaler and imgUtils.
     */
    fun getScaler(): ImageUtils
    fun imgUtils(): ImageUtils
    fun permissionRequester(): PermissionRequester
    /**
     * Whether an instance is shared or new on each call is left to the implementation.
     */
    fun gestureStatus(): GestureStatus
    fun createGestureStatus(): GestureStatus
    fun parameters(): LayerParameters
    fun createLayerParameters(): LayerParameters
    fun readParameters(): LayerParameters

    /** A copy of the tool settings for a screen to change. */
    fun decode(settings: ImageSize): ImageSize
    /**
     * Returns a Context that lives beyond any single screen.
     */
    fun contextOf(vm: AndroidViewModel): Context
    /**
     * Callers clear the log after they report its error.
     */
    fun errorLog(): ErrorLog
    fun newPreview(): NamedBitmap
}
