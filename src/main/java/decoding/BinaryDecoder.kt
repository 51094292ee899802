/*
 * Implements Decoder as a singleton. Geometry and permission helpers are shared objects, while the
 * gesture, parameter and preview calls build a new instance on every call. One ErrorLog serves
 * every caller, so a clear by one caller affects all of them.
 */
package decoding

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.errors.ErrorLog
import app.media.DefaultImageGeometry
import app.media.StoragePermissionChecker
import app.preview.DefaultNamedBitmap
import imaging.ImageSize
import model.GestureStatus
import model.LayerParameters

object BinaryDecoder : Decoder {
    private val errors = ErrorLog()

    /**
     * This returns the same object as imgUtils.
     */
    override fun getScaler() = DefaultImageGeometry
    override fun imgUtils() = DefaultImageGeometry
    override fun permissionRequester() = StoragePermissionChecker
    /**
     * Each call returns a new object with pan, rotation and scale all on; createGestureStatus is
     * the same.
     */
    override fun gestureStatus() = GestureStatus()
    override fun createGestureStatus() = GestureStatus()
    /**
     * Each of these three returns a new set with pan 0, scale 1 and rotation 0.
     */
    override fun parameters() = LayerParameters()
    override fun createLayerParameters() = LayerParameters()
    override fun readParameters() = LayerParameters()
    /**
     * The result is a separate copy, so changes made to it do not reach settings.
     */
    override fun decode(settings: ImageSize) = settings.copy()
    override fun contextOf(vm: AndroidViewModel) = vm.getApplication<Application>().applicationContext
    override fun errorLog() = errors
    override fun newPreview() = DefaultNamedBitmap()
}
