/*
 * Reads, writes, renames and deletes PNG bitmaps under the app's private files directory, and
 * publishes bitmaps to the shared gallery through MediaStore or a direct external file. Every
 * write funnels through compressBitmap, which closes the stream and reports failure as an
 * IOException. Private-file methods join folder and fileName by plain string concatenation, while
 * saveBitmap joins them as path parts.
 */
package app.media

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

object ImageStorage : ImageStore {
    override fun loadBitmap(context: Context, folder: String, fileName: String): Bitmap? {
        return try {
            // folder must end with a separator to reach the file saveBitmap wrote: folder "edits/"
            // and "a.png" give edits/a.png, but "edits" gives editsa.png.
            val uri = Uri.fromFile(File(context.filesDir, "$folder$fileName"))
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: FileNotFoundException) {
            null
        } catch (e: OutOfMemoryError) {
            // A bitmap too large for memory yields null rather than crashing the caller.
            null
        }
    }

    override fun saveBitmap(bitmap: Bitmap, context: Context, folder: String, fileName: String) {
        val dir = File(context.filesDir, folder)
        if (!dir.exists()) dir.mkdirs()

        val file = File(dir, fileName)
        if (file.exists()) file.delete()

        // The stream is closed inside compressBitmap.
        val out = FileOutputStream(file)
        compressBitmap(bitmap, out, Bitmap.CompressFormat.PNG)
    }

    @Throws(FileNotFoundException::class)
    override fun saveBitmapToGallery(bitmap: Bitmap, context: Context, folder: String, format: Bitmap.CompressFormat) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = createImageValues()
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/$folder")
            // IS_PENDING keeps the entry hidden from other apps until the bytes are written and
            // the flag is cleared.
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, true)

            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            uri?.let {
                // If the resolver returns no stream, nothing is written but the pending flag is
                // still cleared.
                compressBitmap(bitmap, context.contentResolver.openOutputStream(it), Bitmap.CompressFormat.PNG)

                contentValues.put(MediaStore.MediaColumns.IS_PENDING, false)
                context.contentResolver.update(it, contentValues, null, null)
            }
        } else {
            // Before Android 10, the image is written straight into shared storage and then
            // registered with MediaStore.
            val directory = File("${Environment.getExternalStorageDirectory()}/$folder")
            if (!directory.exists()) directory.mkdirs()

            val extension = when (format) {
                Bitmap.CompressFormat.JPEG -> ".jpeg"
                Bitmap.CompressFormat.WEBP -> ".webp"
                else -> ".png"
            }
            // Names the file by the current time in milliseconds plus the format's extension.
            val file = File(directory, "${System.currentTimeMillis()}$extension")

            compressBitmap(bitmap, FileOutputStream(file), format)

            file.absolutePath?.let {
                val contentValues = createImageValues()
                contentValues.put(MediaStore.MediaColumns.DATA, file.absolutePath)
                // Derives the MIME type from the extension, e.g. ".jpeg" becomes image/jpeg,
                // replacing the PNG default.
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/${extension.drop(1)}")
                context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            }
        }
    }

    override fun deleteFile(context: Context, folder: String, fileName: String): Boolean {
        val file = File(context.filesDir, "$folder$fileName")
        // Missing files return false without touching the filesystem.
        return if (file.exists()) file.delete() else {
            false
        }
    }

    override fun deleteDirectory(context: Context, folder: String) {
        val directory = File(context.filesDir, folder)
        // Bottom-up order deletes each directory's contents before the directory itself, ending
        // with folder, since non-empty directories cannot be deleted.
        if (directory.exists()) directory.walkBottomUp().forEach { file ->
            file.delete()
        }
    }

    override fun renameFile(context: Context, folder: String, fileName: String, newFileName: String): Boolean {
        val oldFile = File(context.filesDir, "$folder$fileName")
        val newFile = File(context.filesDir, "$folder$newFileName")

        // Returns false when the source is missing, otherwise whatever renameTo reports.
        return if (oldFile.exists()) oldFile.renameTo(newFile) else {
            false
        }
    }

    override fun loadBitmapFromUri(uri: Uri?, context: Context): Bitmap? {
        // A null uri or an unopenable one yields null.
        return if (uri != null) try {
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: FileNotFoundException) {
            null
        } else null
    }

    fun createImageValues(): ContentValues = ContentValues().apply {
        put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
        // DATE_ADDED is stored in seconds, hence the division of milliseconds by 1000.
        put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
    }

    fun compressBitmap(
        bitmap: Bitmap,
        outputStream: OutputStream?,
        format: Bitmap.CompressFormat) {
        outputStream?.use {
            try {
                // Quality 100; PNG ignores this value. A null stream writes nothing, a failure
                // reaches the caller as an IOException, and the stream is closed either way.
                if (!bitmap.compress(format, 100, it)) throw IOException("The image was not written")
            } catch (e: RuntimeException) {
                // Runtime failures from compress are rethrown as IOException so callers handle a
                // single exception type.
                throw IOException(e)
            }
        }
    }
}
