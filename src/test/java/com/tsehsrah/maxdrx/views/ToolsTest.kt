/*
 * Works with a single edited picture to check the tools panel. Choosing a tool renders the
 * preview, the bar and the intensity popup change the result, and apply writes the result back
 * into the picture's slot. Saving exports through a ContentProvider registered under the media
 * store authority. The file also covers the settings popup (export format, preview quality, auto
 * switch), the double back press and error toasts. Background work is awaited by waiting for
 * runningTasks to reach zero, or for a toast.
 */
package com.tsehsrah.maxdrx.views

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.widget.CheckBox
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.gallery.ImageRepo
import com.tsehsrah.maxdrx.R
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ToolsTest : EditorHarness() {
    /**
     * The latest rendered bitmap, or null before any tool has rendered.
     */
    private val rendered get() = activity.editorVM.renderedImage.value

    /** An image added and chosen for editing. */
    private fun editing(color: Int) {
        add(color)
        thumbnail(0).performClick()
        // Waiting for previewBitmap keeps tool clicks from happening before the chosen picture has
        // loaded.
        waitFor { activity.editorVM.previewBitmap.value != null }
    }

    /**
     * The tool list must already be laid out; if the position has no bound holder, the !! throws.
     */
    private fun tool(index: Int) = view<RecyclerView>(R.id.rcyclr_tool_slct).findViewHolderForAdapterPosition(index)!!.itemView

    /**
     * runningTasks counts work in progress, and zero means every render and apply has finished.
     */
    private fun idleUntilDone() = waitFor { activity.editorVM.runningTasks.value == 0 }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun choosingAToolAndMovingABarRendersThePreview() {
        editing(Color.rgb(40, 80, 120))
        tool(0).performClick()
        waitFor { rendered != null }
        // Tool 0 turns (40, 80, 120) into (215, 175, 135): each channel becomes 255 minus its
        // input.
        assertEquals(Color.rgb(215, 175, 135), rgb(rendered!!.getPixel(0, 0)))
        assertTrue(tool(0).isSelected)
        view<SeekBar>(R.id.tool_seekbar2).progress = 50
        // With the second bar at 50, every channel is expected to reach 127.
        waitFor { rgb(rendered!!.getPixel(0, 0)) == Color.rgb(127, 127, 127) }
    }

    @Test
    fun longPressShowsTheToolAndItsIntensity() {
        editing(Color.rgb(40, 80, 120))
        tool(0).performClick()
        tool(0).performLongClick()
        assertEquals(toolkit.ToolMode.INVERT.details.description, inPopup<TextView>(R.id.tool_description).text)
        val intensity = inPopup<SeekBar>(R.id.intencity_seekbar)
        assertEquals(View.VISIBLE, intensity.visibility)
        intensity.progress = 0
        // Intensity 0 brings the rendered pixel back to the original colour.
        waitFor { rgb(rendered!!.getPixel(0, 0)) == Color.rgb(40, 80, 120) }
        popup().dismiss()
        tool(3).performLongClick()
        // Tool 3's popup hides the intensity bar.
        assertEquals(View.GONE, inPopup<SeekBar>(R.id.intencity_seekbar).visibility)
    }

    @Test
    fun expandHidesAndShowsTheStrip() {
        val strip = activity.supportFragmentManager.findFragmentById(R.id.frag_img_select)!!
        view<View>(R.id.tools_up).performClick()
        waitFor { strip.isHidden }
        view<View>(R.id.tools_up).performClick()
        waitFor { !strip.isHidden }
    }

    @Test
    fun applyWritesTheResultIntoTheSlotOnceAtATime() {
        editing(Color.rgb(40, 80, 120))
        tool(0).performClick()
        idleUntilDone()
        val busy = view<View>(R.id.proc_prgrs_br)
        assertFalse(busy.isVisible)
        // While markBusy is in effect, an apply click shows the progress bar but produces no
        // result bitmap.
        activity.editorVM.markBusy()
        view<View>(R.id.tools_apply).performClick()
        repeat(10) { idle() }
        assertTrue(busy.isVisible)
        assertNull(activity.editorVM.engine().resultBitmap())
        activity.editorVM.markIdle()

        // After markIdle, apply runs, and its toast reports the time taken in the form "finished
        // in … ms.".
        view<View>(R.id.tools_apply).performClick()
        waitFor { toast()?.startsWith("finished in ") == true }
        assertTrue(toast().endsWith(" ms."))
        idleUntilDone()
        idle()
        assertFalse(busy.isVisible)

        // The strip's bar follows the repository's count of file operations.
        val files = view<View>(R.id.repo_progress)
        val repository = activity.selectorVM.repository as ImageRepo
        waitFor { !files.isVisible }
        // The repository's work counter is changed by hand: above zero shows the strip's bar, and
        // back at zero hides it.
        repository.incrementWork()
        idle()
        assertTrue(files.isVisible)
        repository.decrementWork()
        idle()
        assertFalse(files.isVisible)
        // Decoding slot 0 reads back what apply wrote, the inverted colour.
        val slot = runBlocking { activity.editorVM.repository.decodeBitmap(activity, 0, false) }!!
        assertEquals(Color.rgb(215, 175, 135), rgb(slot.getPixel(0, 0)))
    }

    /** The device's media store, as far as saving to the gallery needs it. */
    class Gallery : ContentProvider() {
        val files = mutableListOf<File>()
        var full = false
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            files += File(context!!.cacheDir, "gallery-${files.size}").apply { createNewFile() }
            return Uri.withAppendedPath(uri, "${files.size - 1}")
        }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            if (full) throw FileNotFoundException("full") else ParcelFileDescriptor.open(files[uri.lastPathSegment!!.toInt()], ParcelFileDescriptor.parseMode(mode))
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 1
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun getType(uri: Uri): String? = null
    }

    @Test
    fun saveExportsInTheChosenFormatOrSaysItCannot() {
        // Registered under MediaStore.AUTHORITY, so the app's media store inserts and opens reach
        // this provider.
        val gallery = Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        menu(R.id.action_save)
        // Nothing has been edited yet, so this save must fail with the file-save message.
        waitFor { toast() == activity.getString(R.string.something_wrong_on_file_save) }

        editing(Color.RED)
        tool(0).performClick()
        idleUntilDone()
        view<View>(R.id.tools_apply).performClick()
        waitFor { toast()?.startsWith("finished in ") == true }
        menu(R.id.action_settings)
        inPopup<View>(R.id.export_jpeg).performClick()
        assertTrue(inPopup<View>(R.id.export_jpeg).isSelected)
        assertFalse(inPopup<View>(R.id.export_png).isSelected)
        // Choosing JPEG stores 1 under export_format in the "settings" preferences.
        assertEquals(1, activity.getSharedPreferences("settings", 0).getInt("export_format", 0))
        popup().dismiss()
        menu(R.id.action_save)
        waitFor { toast() == activity.getString(R.string.save_success) }
        // Exactly one insert is expected, into the external images collection, and its file must
        // have bytes written to it.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(activity.contentResolver).insertStatements.single().uri)
        assertTrue(gallery.files.single().length() > 0)

        // A save that can't be written says so, and the strip's bar goes away.
        gallery.full = true
        menu(R.id.action_save)
        waitFor { toast() == activity.getString(R.string.error, "IOException") }
        idleUntilDone()
        idle()
        // After the extra idling the error toast must still be the latest one, so nothing that
        // runs later replaces it.
        assertEquals(activity.getString(R.string.error, "IOException"), toast())
        waitFor { !view<View>(R.id.repo_progress).isVisible }
    }

    @Test
    fun previewQualitySetsTheRenderedSize() {
        editing(Color.BLUE)
        tool(0).performClick()
        // Full quality renders at the picture's 40-pixel width; a quality of 50 halves that to 20.
        waitFor { rendered?.width == 40 }
        menu(R.id.action_settings)
        val quality = inPopup<SeekBar>(R.id.preview_quality)
        quality.progress = 50
        shadowOf(quality).onSeekBarChangeListener.onStopTrackingTouch(quality)
        waitFor { rendered?.width == 20 }
    }

    @Test
    fun autoSwitchHidesTheHeadsUpText() {
        menu(R.id.action_settings)
        inPopup<CheckBox>(R.id.auto_switch).performClick()
        idle()
        // The checkbox writes auto_switch to the preferences and hides the heads-up text right
        // away.
        assertTrue(activity.getSharedPreferences("settings", 0).getBoolean("auto_switch", false))
        assertEquals(View.GONE, view<View>(R.id.user_heads_up).visibility)
    }

    @Test
    fun backTwiceWithinTheHintClosesTheEditor() {
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        assertEquals(activity.getString(R.string.back_hint), toast())
        assertFalse(activity.isFinishing)
        // 900 ms of looper time lets the first press's hint run out, so the second press does not
        // close the editor; the third, right after it, does.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(900))
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun errorsShowAsMessages() {
        // handleOutOfMemory must end in an error toast that names OutOfMemory.
        activity.selectorVM.handleOutOfMemory("test")
        waitFor { toast() == activity.getString(R.string.error, "OutOfMemory") }
    }
}
