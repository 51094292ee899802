/*
 * Starts the editor once and checks its initial state: all four panel fragments resumed, a tool
 * list with four entries, the action menu's three items, and one repository shared by both view
 * models. It also checks that a leftover work file is cleared on a background thread. At the end
 * it draws the whole window into a PNG under target.
 */
package com.tsehsrah.maxdrx.views

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.ActionMenuView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.editor.HeadsUpFragment
import app.editor.ImagePreviewFragment
import app.editor.ImageSelectFragment
import app.editor.ToolsFragment
import com.tsehsrah.maxdrx.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorStartTest {
    /**
     * Walks the view tree depth first, lazily, each view before its children, so the first match
     * can be taken without visiting the rest.
     */
    private fun View.all(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.all() } ?: emptySequence())

    @Test
    fun editorOpensWithItsPanelsAndMenu() {
        // Files an earlier run left in the work folder, which the start clears on its own thread.
        val left = File(RuntimeEnvironment.getApplication().filesDir, "Sampledev/MaxDRX/temp/0.png")
        // The folder must exist before the leftover file can be written into it.
        left.parentFile!!.mkdirs()
        left.writeText("left over")
        val activity = Robolectric.buildActivity(EditorActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager.fragments
        assertEquals(
            setOf(HeadsUpFragment::class, ImagePreviewFragment::class, ToolsFragment::class, ImageSelectFragment::class),
            fragments.map { it::class }.toSet()
        )
        assertTrue(fragments.all { it.isResumed })
        assertNotNull(activity.findViewById<RecyclerView>(R.id.Img_slct_rclr))
        assertEquals(4, activity.findViewById<RecyclerView>(R.id.rcyclr_tool_slct).adapter!!.itemCount)
        assertNotNull(activity.findViewById(R.id.heads_up_pan))
        // Idling runs the posted work first, so the action menu view is searched for only after
        // that work has run.
        shadowOf(Looper.getMainLooper()).idle()
        val menu = activity.window.decorView.all().filterIsInstance<ActionMenuView>().first().menu
        assertNotNull(menu.findItem(R.id.action_open))
        assertNotNull(menu.findItem(R.id.action_save))
        assertNotNull(menu.findItem(R.id.action_settings))
        // Compares identity, not equality: both view models must hold the very same repository
        // instance.
        assertTrue(activity.editorVM.repository === activity.selectorVM.repository)
        // The clearing runs off the main thread, so the test waits up to about two seconds of real
        // time for the file to disappear before asserting.
        repeat(100) { if (left.exists()) Thread.sleep(20) }
        assertFalse(left.exists())

        // The picture of the start screen that the README's start command leaves.
        val screen = activity.window.decorView
        // The bitmap takes its size from the decor view after setup, so the picture matches the
        // laid-out window.
        val picture = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(picture))
        // The path is relative to the working directory the test runs in.
        File("target/editor-start.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
