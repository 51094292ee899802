/*
 * Declares what a gallery of work images offers: setup, permission, saving, copying, deleting and
 * decoding by position. It also marks a reference, a secondary or a current image. StateFlow
 * getters expose the work count, the three marked bitmaps and the last added position. Most calls
 * take a Context, and several take a nullable position.
 */
package app.gallery

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import kotlinx.coroutines.flow.StateFlow
import java.io.FileNotFoundException
import java.io.IOException

interface MediaSaver {
    fun initialize(context: Context)
    /**
     * The permission outcome arrives through block, so callers continue inside the callback rather
     * than after the call.
     */
    fun requestPermission(context: Context, requestCode: Int, position: Int, block: (Boolean) -> Unit)
    fun getWorkCountFlow(): StateFlow<Int>
    fun getReferenceBitmapFlow(): StateFlow<Bitmap?>
    fun getSecondaryBitmapFlow(): StateFlow<Bitmap?>
    fun getCurrentBitmapFlow(): StateFlow<Bitmap?>
    fun getAddedPositionFlow(): StateFlow<Int?>
    suspend fun insertImage(context: Context, bitmap: Bitmap, mediaStoreId: Int?)
    /**
     * The Throws annotation only tells Java callers about the exception; Kotlin callers are not
     * forced to catch it.
     */
    @Throws(FileNotFoundException::class)
    suspend fun saveBitmap(bitmap: Bitmap, context: Context, format: Bitmap.CompressFormat)
    @Throws(IOException::class)
    fun copyImage(context: Context, position: Int, uri: Uri)
    fun deleteImage(context: Context, position: Int?)
    fun reset()
    fun release()
    fun cancel()
    fun setSelected(context: Context, position: Int?, isSelected: Boolean)
    fun clearSelection(context: Context, count: Int?)
    suspend fun decodeBitmap(context: Context, position: Int, isTiled: Boolean): Bitmap?

    fun setReference(ctx: Context, position: Int?)

    /**
     * fromPosition and toPosition bound the range to remove, and onResult receives the Boolean
     * outcome.
     */
    fun removeDataAt(context: Context, fromPosition: Int, toPosition: Int, onResult: (Boolean) -> Unit)

    /** The same as removeDataAt. */
    fun deleteImage(context: Context, fromPosition: Int, toPosition: Int, onResult: (Boolean) -> Unit)

    suspend fun saveWorkImage(context: Context, bitmap: Bitmap, position: Int?)

    fun setCurrentPos(ctx: Context, position: Int?, confirm: Boolean)

    /**
     * The image is decoded and saved in the background. getAddedPositionFlow then emits the position.
     */
    fun addNewWorkFiles(context: Context, position: Int, imageUri: Uri)

    fun setSecondary(ctx: Context, position: Int?)

    /** The same as setSecondary. */
    fun setAsPrimaryImage(ctx: Context, position: Int?)
}
