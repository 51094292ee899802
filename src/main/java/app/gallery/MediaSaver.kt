package app.gallery

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import d6.d_2
import java.io.FileNotFoundException

/**
 * Saves, copies, deletes and selects gallery images; position and count arguments may be null.
 */
interface MediaSaver {
    fun initialize(context: Context)
    fun requestPermission(context: Context, requestCode: Int, position: Int, block: (Boolean) -> Unit)
    val selectionFlow: d_2<Int>
    val bitmapFlow: d_2<Bitmap>
    val fullBitmapFlow: d_2<Bitmap>
    val previewFlow: d_2<Bitmap>
    val countFlow: d_2<Int>
    suspend fun insertImage(context: Context, bitmap: Bitmap, mediaStoreId: Int?)
    /**
     * Callers must handle FileNotFoundException when the target cannot be opened.
     */
    @Throws(FileNotFoundException::class)
    suspend fun saveBitmap(bitmap: Bitmap, context: Context, format: Bitmap.CompressFormat)
    fun copyImage(context: Context, position: Int, uri: Uri)
    fun deleteImage(context: Context, position: Int?)
    fun reset()
    fun release()
    fun cancel()
    /**
     * A null position leaves the selection target to the implementation.
     */
    fun setSelected(context: Context, position: Int?, isSelected: Boolean)
    fun clearSelection(context: Context, count: Int?)
    suspend fun decodeBitmap(context: Context, position: Int, isTiled: Boolean): Bitmap?
}
