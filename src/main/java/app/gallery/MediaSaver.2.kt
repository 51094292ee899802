package app.gallery

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import kotlinx.coroutines.flow.StateFlow

interface MediaSaver {
    suspend fun saveBitmap(bitmap: Bitmap, context: Context, format: Bitmap.CompressFormat)

    fun setReference(ctx: Context, position: Int?)

    /**
     * Deletes the entry at fromPosition and shifts the later entries down. onResult gets false if
     * a shift fails.
     */
    fun removeDataAt(context: Context, fromPosition: Int, toPosition: Int, onResult: (Boolean) -> Unit)

    fun cancel()

    fun getBitmapFlow(): StateFlow<Bitmap?>
    fun getFullBitmapFlow(): StateFlow<Bitmap?>

    /**
     * A null position means the current position.
     */
    suspend fun sveWorkImage(context: Context, bitmap: Bitmap, position: Int?)
    fun getCountFlow(): StateFlow<Int?>

    /**
     * confirm forces a reload even when the position hasn't changed.
     */
    fun setCurrentPos(ctx: Context, position: Int?, confirm: Boolean)

    fun initialize(context: Context)

    fun getPreviewFlow(): StateFlow<Bitmap?>

    fun release()

    suspend fun decodeBitmap(context: Context, position: Int, preview: Boolean): Bitmap?

    fun reset()


    /**
     * The image is decoded and saved in the background. getCountFlow then emits the position.
     */
    fun addNewWrkFiles(context: Context, position: Int, imageUri: Uri)

    fun setSecondary(ctx: Context, position: Int?)

    fun getSelectionFlow(): StateFlow<Int>
}
