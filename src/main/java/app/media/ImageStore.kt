/*
 * Contract for bitmap persistence: private app files addressed by folder and file name, gallery
 * export in a chosen format, and decoding from a content URI.
 */
package app.media

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import java.io.FileNotFoundException

interface ImageStore {
    fun loadBitmap(context: Context, folder: String, fileName: String): Bitmap?
    fun saveBitmap(bitmap: Bitmap, context: Context, folder: String, fileName: String)
    /**
     * Declared throwable so Java callers see the exception from opening output files.
     */
    @Throws(FileNotFoundException::class)
    fun saveBitmapToGallery(bitmap: Bitmap, context: Context, folder: String, format: Bitmap.CompressFormat)
    fun deleteFile(context: Context, folder: String, fileName: String): Boolean
    fun deleteDirectory(context: Context, folder: String)
    /**
     * Renames fileName to newFileName inside the same folder. Returns false when nothing was
     * renamed.
     */
    fun renameFile(context: Context, folder: String, fileName: String, newFileName: String): Boolean
    /**
     * Accepts a null uri, letting callers pass an unchecked value.
     */
    fun loadBitmapFromUri(uri: Uri?, context: Context): Bitmap?
}
