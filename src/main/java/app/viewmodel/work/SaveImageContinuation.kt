/*
 * Saves the engine's result bitmap in the given compression format. It posts a failure message
 * when there is no bitmap and a success message once the save completes. An IOException is
 * reported instead of posting a message.
 */
package app.viewmodel.work

import android.graphics.Bitmap
import app.errors.ErrorReporter
import enums.ErrorType
import com.tsehsrah.maxdrx.R
import com.tsehsrah.maxdrx.viewmodels.EditorVM
import java.io.IOException

suspend fun requestImageSave(vm: EditorVM, format: Bitmap.CompressFormat) {
    vm.markBusy()
    val bitmap = vm.engine().resultBitmap()
    if(bitmap == null)
        vm.message.postValue(vm.provider.contextOf(vm).getString(R.string.something_wrong_on_file_save))
    else {
        // IOException is caught and reported here; the success message is posted only after the
        // save returns.
        try {
            vm.repository.saveBitmap(bitmap, vm.provider.contextOf(vm), format)
            vm.message.postValue(vm.provider.contextOf(vm).getString(R.string.save_success))
        }
        catch (e: IOException) { ErrorReporter.report(vm.provider.errorLog(), ErrorType.IOException) }
    }
    // Idle is marked on the missing-bitmap path and the save path alike, including after a
    // reported IOException.
    vm.markIdle()
}
