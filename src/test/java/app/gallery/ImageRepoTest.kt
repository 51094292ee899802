/*
 * Tests ImageRepo with BinaryDecoder on Robolectric with native graphics, so bitmaps hold real
 * pixels. Each picture is a solid-colour PNG in the cache directory, passed in as a file Uri. add
 * waits until the added-position flow reports the slot and the work count flow reads 0; remove
 * waits for the callback's boolean. Slots are stored in filesDir under folder as "temp" plus the
 * position. The last test checks ImageStorage directly.
 */
package app.gallery

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import app.media.ImageStorage
import decoding.BinaryDecoder
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageRepoTest {
    private val context = RuntimeEnvironment.getApplication()
    private val repo = ImageRepo(BinaryDecoder)
    private val folder = "Sampledev/MaxDRX/temp/"

    /**
     * The colour is part of the file name, so every colour gets its own file; the default size is
     * 200 by 100.
     */
    private fun picture(color: Int, width: Int = 200, height: Int = 100): Uri {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        val file = File(context.cacheDir, "picked$color.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    private fun add(position: Int, color: Int) = runBlocking {
        repo.addNewWorkFiles(context, position, picture(color))
        // Each wait is capped at 5000 ms, so a missing emission fails the test instead of hanging
        // it.
        withTimeout(5000) { repo.getAddedPositionFlow().first { it == position } }
        withTimeout(5000) { repo.getWorkCountFlow().first { it == 0 } }
    }

    private fun remove(from: Int, to: Int) = runBlocking {
        // The CompletableDeferred turns the callback into something runBlocking can await.
        val result = kotlinx.coroutines.CompletableDeferred<Boolean>()
        repo.removeDataAt(context, from, to) { result.complete(it) }
        withTimeout(5000) { result.await() }
    }

    /**
     * false asks for the full image rather than the thumbnail; the pixel at (0, 0) identifies the
     * colour.
     */
    private fun colorAt(position: Int) = runBlocking { repo.decodeBitmap(context, position, false)!!.getPixel(0, 0) }

    @Test
    fun anAddedImageIsWrittenWithItsThumbnail() {
        add(0, Color.RED)
        assertTrue(File(context.filesDir, "${folder}temp0").exists())
        val thumbnail = runBlocking { repo.decodeBitmap(context, 0, true) }!!
        // A 200 by 100 image gives an 80 by 40 thumbnail, which keeps the 2:1 ratio.
        assertEquals(80 to 40, thumbnail.width to thumbnail.height)
        assertEquals(Color.RED, colorAt(0))
    }

    @Test
    fun removingAMiddleSlotShiftsTheLaterOnes() {
        add(0, Color.RED)
        add(1, Color.GREEN)
        add(2, Color.BLUE)
        // After removal, slot 1 holds the blue image from slot 2, and the temp2 file is gone.
        assertTrue(remove(1, 2))
        assertEquals(Color.BLUE, colorAt(1))
        assertFalse(File(context.filesDir, "${folder}temp2").exists())
    }

    @Test
    fun aFailedShiftReportsFalse() {
        add(0, Color.RED)
        add(2, Color.BLUE)
        // Slot 1 was never filled, and the removal reports false.
        assertFalse(remove(0, 2))
    }

    @Test
    fun storageSavesLoadsRenamesAndDeletes() {
        val bitmap = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.CYAN) }
        ImageStorage.saveBitmap(bitmap, context, "box/", "a")
        assertEquals(Color.CYAN, ImageStorage.loadBitmap(context, "box/", "a")!!.getPixel(1, 1))
        assertTrue(ImageStorage.renameFile(context, "box/", "a", "b"))
        assertNull(ImageStorage.loadBitmap(context, "box/", "a"))
        // A second rename of "a" fails because the file has already moved to "b".
        assertFalse(ImageStorage.renameFile(context, "box/", "a", "c"))
        assertTrue(ImageStorage.deleteFile(context, "box/", "b"))
        // Deleting a file that is already gone returns false.
        assertFalse(ImageStorage.deleteFile(context, "box/", "b"))
        ImageStorage.saveBitmap(bitmap, context, "box/", "d")
        // Removes the directory even though file "d" is still in it.
        ImageStorage.deleteDirectory(context, "box/")
        assertFalse(File(context.filesDir, "box").exists())
        // A Uri to a missing file gives null rather than an exception.
        assertNull(ImageStorage.loadBitmapFromUri(Uri.fromFile(File(context.filesDir, "none")), context))
    }
}
