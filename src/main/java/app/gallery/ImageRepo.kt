/*
 * Keeps numbered image slots in a temp folder, each stored as a full image "temp<n>" and a scaled
 * copy "thump<n>", and publishes decoded bitmaps for the current, reference and secondary slots
 * through StateFlows. Each setter records a position, then decodes that slot on an IO coroutine
 * and writes the result into the matching flow. Storage calls raise and lower a shared
 * AtomicInteger that is mirrored into workCountFlow, so observers see how many operations are in
 * flight. Saving a slot writes both files in parallel and redecodes it if it is the current slot;
 * removing a slot deletes its files and renames every later slot down by one.
 */
package app.gallery

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import app.media.ImageStorage
import app.media.ImageStore
import decoding.Decoder
import app.task.CleanupTask
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * config supplies the scaler used for the "thump" copy and the permission requester used by
 * requestPermission.
 */
class ImageRepo(private val config: Decoder) : MediaSaver {
    private val storage: ImageStore = ImageStorage

    /**
     * -1 means no slot is selected; clearSelection restores it, and setReference falls back to it
     * while no reference is set.
     */
    private var currentPos = -1
    /**
     * Stays null until setReference gets a non-null position; later calls with null reuse the last
     * one.
     */
    private var reference: Int? = null
    private var secondary = 0

    // Number of file operations currently running
    private val workCount = AtomicInteger(0)
    /**
     * Starts at the counter's initial 0, and each change writes the counter's new value, so two
     * overlapping saves move the flow 1, 2, then 1 when one ends.
     */
    private val workCountFlow = MutableStateFlow(workCount.get())
    override fun getWorkCountFlow(): StateFlow<Int> = workCountFlow
    fun decrementWork() { workCountFlow.value = workCount.decrementAndGet() }
    fun incrementWork() { workCountFlow.value = workCount.incrementAndGet() }

    private val currentBitmap = MutableStateFlow<Bitmap?>(null)
    override fun getCurrentBitmapFlow(): StateFlow<Bitmap?> = currentBitmap

    private val referenceBitmap = MutableStateFlow<Bitmap?>(null)
    override fun getReferenceBitmapFlow(): StateFlow<Bitmap?> = referenceBitmap

    private val secondaryBitmap = MutableStateFlow<Bitmap?>(null)
    override fun getSecondaryBitmapFlow(): StateFlow<Bitmap?> = secondaryBitmap

    private val addedPosition = MutableStateFlow<Int?>(null)
    override fun getAddedPositionFlow(): StateFlow<Int?> = addedPosition

    /**
     * The cleanup task runs on its own thread and gets this repo; the flows are cleared at once
     * without waiting for it.
     */
    override fun initialize(context: Context) {
        Thread(CleanupTask(this, context)).start()
        currentBitmap.value = null
        referenceBitmap.value = null
        secondaryBitmap.value = null
        addedPosition.value = null
    }

    /**
     * reset, cancel and release each drop one flow's bitmap and ask the runtime to collect it; the
     * stored files stay.
     */
    override fun reset() {
        referenceBitmap.value = null
        System.gc()
    }

    override fun cancel() {
        currentBitmap.value = null
        System.gc()
    }

    override fun release() {
        secondaryBitmap.value = null
        System.gc()
    }

    override fun setReference(ctx: Context, position: Int?) {
        position?.let { reference = it }
        CoroutineScope(Dispatchers.IO).launch {
            // The fallback is evaluated when the coroutine runs, so a reference or position change
            // made before then is used.
            referenceBitmap.value = decodeBitmap(ctx, reference ?: currentPos, false)
        }
    }

    override fun setCurrentPos(ctx: Context, position: Int?, confirm: Boolean) {
        val pos = position ?: currentPos

        // With currentPos 3, a call with null and confirm false returns with no decode; confirm
        // true forces the slot to be decoded again.
        if (pos == currentPos && !confirm) return

        currentPos = pos
        CoroutineScope(Dispatchers.IO).launch {
            currentBitmap.value = decodeBitmap(ctx, pos, false)
        }
    }

    override fun setSecondary(ctx: Context, position: Int?) {
        position?.let { secondary = it }
        CoroutineScope(Dispatchers.IO).launch {
            secondaryBitmap.value = decodeBitmap(ctx, secondary, false)
        }
    }

    override fun addNewWorkFiles(
        context: Context,
        position: Int,
        imageUri: Uri,
    ) {
        // StateFlow drops a value equal to the current one, so clearing it here lets the later set
        // to the same position be emitted.
        addedPosition.value?.let { if (it == position) addedPosition.value = null }
        CoroutineScope(Dispatchers.IO).launch {
            incrementWork()

            // A null from the loader releases the counter and saves nothing.
            val bitmap = storage.loadBitmapFromUri(imageUri, context) ?: run {
                decrementWork()
                return@launch
            }

            // A file that can't be written adds nothing.
            try {
                saveWorkImage(context, bitmap, position)
                addedPosition.value = position
            } catch (e: IOException) {
            }
            decrementWork()
        }
    }

    override fun removeDataAt(context: Context, fromPosition: Int, toPosition: Int, onResult: (Boolean) -> Unit) {
        // Counted before launch, so the removal shows as running while it waits for a thread.
        incrementWork()
        CoroutineScope(Dispatchers.IO).launch {
            // If the main file can't be deleted, nothing is shifted and onResult gets false.
            if (!storage.deleteFile(context, "Sampledev/MaxDRX/temp/", "temp$fromPosition")) {
                onResult(false)
                decrementWork()
                return@launch
            }

            // The "thump" file's deletion result is ignored.
            storage.deleteFile(context, "Sampledev/MaxDRX/temp/", "thump$fromPosition")

            // With fromPosition 2 and toPosition 5, temp3 becomes temp2, temp4 becomes temp3 and
            // temp5 becomes temp4, leaving slot 5 empty; the loop does nothing when fromPosition
            // is not below toPosition.
            for (i in fromPosition until toPosition) {
                if (!storage.renameFile(context, "Sampledev/MaxDRX/temp/", "temp${i + 1}", "temp$i")) {
                    onResult(false)
                    decrementWork()
                    return@launch
                }
                (storage.renameFile(context, "Sampledev/MaxDRX/temp/", "thump${i + 1}", "thump$i"))
            }
            onResult(true)
            decrementWork()
        }
    }

    override suspend fun decodeBitmap(context: Context, position: Int, preview: Boolean): Bitmap? {
        incrementWork()
        // preview reads the "thump" file instead of the full one.
        val bitmap = storage.loadBitmap(context, "Sampledev/MaxDRX/temp/", "${if (preview) "thump" else "temp"}$position")
        decrementWork()
        return bitmap
    }

    override suspend fun saveWorkImage(context: Context, bitmap: Bitmap, position: Int?) {
        val pos = position ?: currentPos

        coroutineScope {
            // coroutineScope returns only after both writes finish, and a failure in either
            // cancels the other and is rethrown to the caller.
            listOf(
                async {
                    incrementWork()
                    try {
                        storage.saveBitmap(bitmap, context, "Sampledev/MaxDRX/temp/", "temp$pos")
                    } finally {
                        decrementWork()
                    }
                },
                async {
                    incrementWork()
                    try {
                        // The same ratio scales both sides, so the shape is kept; toInt truncates,
                        // for example 1000x500 at 0.08 gives 80x40.
                        val ratio = config.getScaler().calculateScale(bitmap.width, bitmap.height, 80, 1.0f)
                        val width = (bitmap.width * ratio).toInt()
                        val height = (bitmap.height * ratio).toInt()
                        val thump = Bitmap.createScaledBitmap(bitmap, width, height, false)
                        storage.saveBitmap(thump, context, "Sampledev/MaxDRX/temp/", "thump$pos")
                    } finally {
                        decrementWork()
                    }
                }
            ).awaitAll()
        }

        // confirm is true because pos equals currentPos, which would otherwise make setCurrentPos
        // return without decoding.
        if (pos == currentPos) {
            setCurrentPos(context, pos, true)
        }
    }

    @Throws(FileNotFoundException::class)
    override suspend fun saveBitmap(bitmap: Bitmap, context: Context, format: Bitmap.CompressFormat) {
        incrementWork()
        try {
            storage.saveBitmapToGallery(bitmap, context, "Sampledev/MaxDRX", format)
        } finally {
            decrementWork()
        }
    }

    override fun requestPermission(context: Context, requestCode: Int, position: Int, block: (Boolean) -> Unit) {
        // The callback runs synchronously with the permission check's result.
        block(config.permissionRequester().ensureStoragePermission(context, requestCode))
    }

    /**
     * The media store id is used as the slot number.
     */
    override suspend fun insertImage(context: Context, bitmap: Bitmap, mediaStoreId: Int?) =
        saveWorkImage(context, bitmap, mediaStoreId)

    override fun copyImage(context: Context, position: Int, uri: Uri) = addNewWorkFiles(context, position, uri)

    /** Deletes the slot's files without shifting the later slots. */
    override fun deleteImage(context: Context, position: Int?) {
        val pos = position ?: currentPos
        // Both deletions run on the calling thread with results ignored and the work counter
        // untouched.
        storage.deleteFile(context, "Sampledev/MaxDRX/temp/", "temp$pos")
        storage.deleteFile(context, "Sampledev/MaxDRX/temp/", "thump$pos")
    }

    override fun deleteImage(context: Context, fromPosition: Int, toPosition: Int, onResult: (Boolean) -> Unit) =
        removeDataAt(context, fromPosition, toPosition, onResult)

    override fun setSelected(context: Context, position: Int?, isSelected: Boolean) =
        setCurrentPos(context, position, isSelected)

    /** Nothing is shown as the current image any more. */
    override fun clearSelection(context: Context, count: Int?) {
        // Only the position and bitmap are cleared; reference and secondary keep their slots.
        currentPos = -1
        currentBitmap.value = null
    }

    /**
     * The primary image is kept in the secondary slot and flow.
     */
    override fun setAsPrimaryImage(ctx: Context, position: Int?) = setSecondary(ctx, position)
}
