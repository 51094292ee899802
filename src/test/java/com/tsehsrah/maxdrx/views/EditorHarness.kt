/*
 * Base class for the editor tests. Before each test it resets the static fields that
 * EditorActivity and HeadsUpFragment keep between tests, then builds a new activity. Its helpers
 * drive the app the way a user would: choose a menu item, answer the picker with a generated PNG,
 * then read views, popups and pixels. Work posted to the main looper runs only when idle or
 * waitFor moves the looper on, and waitFor also sleeps so background threads get time to run.
 */
package com.tsehsrah.maxdrx.views

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import app.editor.HeadsUpFragment
import com.tsehsrah.maxdrx.R
import com.tsehsrah.maxdrx.viewmodels.SelectorVM
import java.io.File
import java.time.Duration
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem

/** Starts the editor as a user does and drives it: picks, taps, popups. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class EditorHarness {
    lateinit var activity: EditorActivity

    @Before
    fun start() {
        // These fields are static and outlive a single activity, so without the resets a value
        // left by an earlier test would change how the next one starts.
        EditorActivity.backPressedOnce = false
        HeadsUpFragment.scalingFactor = 0.5f
        HeadsUpFragment.lastTouch = 50f
        HeadsUpFragment.skipProgressChange = false
        activity = Robolectric.buildActivity(EditorActivity::class.java).setup().get()
    }

    /**
     * Moves the paused main looper forward 20 ms and runs whatever falls due in that time.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /**
     * Tries up to 250 times, each time 20 ms of looper time plus 20 ms of real sleep, which is
     * about five seconds of real time before the test fails. The condition is checked after each
     * idle, so work posted to the main thread runs before each check.
     */
    fun waitFor(condition: () -> Boolean) {
        repeat(250) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    fun <T : View> view(id: Int): T = activity.findViewById(id)

    val strip get() = view<RecyclerView>(R.id.Img_slct_rclr)

    /**
     * Waits until the strip has bound a holder at that position, because items appear only after
     * the adapter updates and a layout pass runs.
     */
    fun thumbnail(index: Int): View {
        waitFor { strip.findViewHolderForAdapterPosition(index) != null }
        return strip.findViewHolderForAdapterPosition(index)!!.itemView
    }

    fun menu(id: Int) = activity.onOptionsItemSelected(RoboMenuItem(id))

    /**
     * Returns the popup shown most recently anywhere in the app, so it must be read right after
     * the click that opened the wanted popup.
     */
    fun popup(): PopupWindow = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    fun <T : View> inPopup(id: Int): T = popup().contentView.findViewById(id)

    /** A picture file of one colour, as a picker would hand it back. */
    fun picture(color: Int, width: Int = 40, height: Int = 20): Uri {
        val file = File(activity.cacheDir, "picked-$color.png")
        file.outputStream().use {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        return Uri.fromFile(file)
    }

    /** Answers the picker that the editor started last. */
    fun answerPick(result: Int, data: Intent?) {
        idle()
        // Takes the intent the editor last started for a result and sends the answer back to that
        // intent, so the request code matches the one the activity is waiting for.
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, result, data)
    }

    /** Menu open, then the picker answered with a picture of the colour. */
    fun add(color: Int) {
        // The strip is counted before picking, so the wait ends once exactly one more thumbnail
        // exists. The storage permissions are granted before the menu item is chosen.
        val count = SelectorVM.previews.size
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        menu(R.id.action_open)
        answerPick(Activity.RESULT_OK, Intent().setData(picture(color)))
        waitFor { strip.adapter!!.itemCount == count + 1 }
    }

    /**
     * Reads the centre pixel of the view's bitmap; the view must hold a BitmapDrawable, or the
     * cast throws.
     */
    fun pixel(view: ImageView) = (view.drawable as BitmapDrawable).bitmap.let { it.getPixel(it.width / 2, it.height / 2) }

    /**
     * Removes alpha, so a colour read from a bitmap compares equal to an opaque Color constant.
     */
    fun rgb(color: Int) = Color.rgb(Color.red(color), Color.green(color), Color.blue(color))
}
