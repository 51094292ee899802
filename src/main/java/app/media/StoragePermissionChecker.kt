/*
 * Checks both read and write external storage permissions and, if either is missing, asks for both
 * from the hosting activity.
 */
package app.media

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object StoragePermissionChecker : PermissionRequester {
    /**@return true if storage's permission has granted, otherwise requests it */
    override fun ensureStoragePermission(context: Context, requestCode: Int): Boolean {
        try {
            val readPermission = Manifest.permission.READ_EXTERNAL_STORAGE
            if (ContextCompat.checkSelfPermission(context, readPermission) != PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PERMISSION_GRANTED) {
                // The request is asynchronous, so this call still returns false; the answer
                // arrives in the activity's permission result callback for requestCode.
                ActivityCompat.requestPermissions(
                    context as Activity, arrayOf(readPermission, Manifest.permission.WRITE_EXTERNAL_STORAGE), requestCode)
            } else return true
        } catch (ignore: Exception) {}
        return false
    }
}
