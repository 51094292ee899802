/*
 * Contract for checking storage permission and requesting it under a request code.
 */
package app.media

import android.content.Context

interface PermissionRequester {
    fun ensureStoragePermission(context: Context, requestCode: Int): Boolean
}
