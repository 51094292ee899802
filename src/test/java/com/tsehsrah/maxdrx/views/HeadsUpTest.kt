/*
 * Uses the heads-up controls over the preview and checks the layer values they change. The
 * controls covered are the fine-tune popups for rotate, zoom and pan, long presses that turn
 * gestures off and on, pinch, drag and double taps on the preview, the quarter-turn button and the
 * reference source popup. Each preview mode has its own layer values, so switching between preview
 * and reference shows each mode's own settings. The helpers set a bar's progress and then report
 * the end of the touch through the bar's listener, as a real drag would.
 */
package com.tsehsrah.maxdrx.views

import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import app.model.EditorState
import com.tsehsrah.maxdrx.R
import enums.PreviewMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class HeadsUpTest : EditorHarness() {
    /**
     * Read again on every use, so after a mode switch it gives the layer that is now current.
     */
    private val layer get() = activity.editorVM.layerParameters.value!!

    /** Opens the fine tune popup of the control and moves one bar to the progress, then lets go. */
    private fun fineTune(control: Int, bar: Int, progress: Int) {
        view<View>(control).performClick()
        val seekBar = inPopup<SeekBar>(bar)
        seekBar.progress = progress
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        // Dismissing the popup keeps popup() pointing at the next popup to open, because it
        // returns the latest one shown.
        popup().dismiss()
    }

    private fun touch(action: Int, time: Long, x: Float, y: Float) {
        // Built with down time 0 and default pointer data: a plain single-finger event.
        val event = MotionEvent.obtain(0, time, action, x, y, 0)
        // The event goes to the preview's parent, which is where the tests send gestures meant for
        // the preview.
        view<View>(R.id.imgvw_prvw).rootView.findViewById<View>(R.id.imgvw_prvw).let { (it.parent as View).dispatchTouchEvent(event) }
    }

    @Test
    fun eachLayerKeepsItsOwnParameters() {
        // Rotation set in preview mode must disappear in reference mode and come back after
        // switching back, while the zoom set in reference mode stays there.
        fineTune(R.id.heads_up_rotate, R.id.popup_fine_sb2, 60)
        assertEquals(5f, layer.rotation)
        view<View>(R.id.heads_up_reference).performClick()
        assertEquals(PreviewMode.REFERENCE, activity.editorVM.previewMode.value)
        assertTrue(view<View>(R.id.heads_up_reference).isSelected)
        assertFalse(view<View>(R.id.heads_up_preview).isSelected)
        assertEquals(0f, layer.rotation)
        fineTune(R.id.heads_up_zoom, R.id.popup_fine_sb2, 70)
        // The expected values fit a bar that rests at 50: 70 is 20 steps up, which adds 0.1 to a
        // scale of 1.
        assertEquals(1.1f, layer.scale, 1e-4f)
        view<View>(R.id.heads_up_preview).performClick()
        assertEquals(5f, layer.rotation)
        assertEquals(1f, layer.scale)
    }

    @Test
    fun fineTuneBarsMoveByTheirStepsAndSnapBackWithoutMoving() {
        view<View>(R.id.heads_up_rotate).performClick()
        assertEquals(activity.getString(R.string.fine), inPopup<TextView>(R.id.popup_fine_tv1).text)
        popup().dismiss()
        // Given a resting point of 50, sb2 turns 10 steps into 5 degrees (half a degree per step),
        // and sb1 then adds 0.5 for the same 10 steps.
        fineTune(R.id.heads_up_rotate, R.id.popup_fine_sb2, 60)
        assertEquals(5f, layer.rotation)
        fineTune(R.id.heads_up_rotate, R.id.popup_fine_sb1, 60)
        assertEquals(5.5f, layer.rotation)

        view<View>(R.id.heads_up_pan).performClick()
        assertEquals(activity.getString(R.string.y), inPopup<TextView>(R.id.popup_fine_tv1).text)
        val sensitivity = inPopup<SeekBar>(R.id.popup_fine_sb3)
        sensitivity.progress = 100
        shadowOf(sensitivity).onSeekBarChangeListener.onStopTrackingTouch(sensitivity)
        popup().dismiss()
        fineTune(R.id.heads_up_pan, R.id.popup_fine_sb1, 60)
        fineTune(R.id.heads_up_pan, R.id.popup_fine_sb2, 58)
        // At sensitivity 100 each pan step is 5 pixels: sb1 at 60 gives a panY of -50, and sb2 at
        // 58 gives a panX of 40. The pair lists panY first.
        assertEquals(-50 to 40, layer.panX.let { layer.panY to it })

        // Steps under a pixel add up until they make one.
        view<View>(R.id.heads_up_pan).performClick()
        inPopup<SeekBar>(R.id.popup_fine_sb3).let { it.progress = 10; shadowOf(it).onSeekBarChangeListener.onStopTrackingTouch(it) }
        // Here no release is reported, so each progress change takes effect as it happens. At
        // sensitivity 10 two steps give exactly one pixel, which takes panX from 40 to 41.
        inPopup<SeekBar>(R.id.popup_fine_sb2).let { it.progress = 51; it.progress = 52 }
        assertEquals(41, layer.panX)
    }

    @Test
    fun longPressTogglesAGestureAndItsIcon() {
        val pan = view<ImageView>(R.id.heads_up_pan)
        val on = pixel(pan)
        // The test compares the icon's centre pixel, so the change must show in the drawn image
        // and not only in the state.
        pan.performLongClick()
        assertFalse(activity.editorVM.gestureStatus.value!!.isPanEnabled)
        assertNotEquals(on, pixel(pan))
        pan.performLongClick()
        assertTrue(activity.editorVM.gestureStatus.value!!.isPanEnabled)
        assertEquals(on, pixel(pan))
    }

    @Test
    fun pinchScalesThePreview() {
        val target = view<View>(R.id.imgvw_prvw).parent as View
        val start = SystemClock.uptimeMillis()
        val pointers = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        fun send(action: Int, at: Long, count: Int, half: Float) {
            // The two pointers sit at 150 ± half, so the distance between them is twice half: 100
            // when the second finger goes down and 400 at the last move.
            val coords = arrayOf(-half, half).map { dx -> MotionEvent.PointerCoords().apply { x = 150f + dx; y = 150f } }
            target.dispatchTouchEvent(MotionEvent.obtain(start, start + at, action, count, pointers, coords.toTypedArray(), 0, 0, 1f, 1f, 0, 0, 0, 0))
        }
        send(MotionEvent.ACTION_DOWN, 0, 1, 50f)
        // The pointer index in the action marks the second pointer as the one going down.
        send(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 2, 50f)
        listOf(75f, 100f, 125f, 150f, 175f, 200f).forEachIndexed { i, half -> send(MotionEvent.ACTION_MOVE, 20L + 10 * i, 2, half) }
        send(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 90, 2, 200f)
        // Scaling starts at a span of 200 and ends at 400.
        assertEquals(2f, layer.scale, 1e-3f)
        assertEquals(layer.scale, view<View>(R.id.imgvw_prvw).scaleX)
    }

    @Test
    fun dragPansOnlyWhileMovingIsOn() {
        val start = SystemClock.uptimeMillis()
        fun drag(at: Long) {
            touch(MotionEvent.ACTION_DOWN, at, 100f, 100f)
            touch(MotionEvent.ACTION_MOVE, at + 10, 150f, 120f)
            touch(MotionEvent.ACTION_MOVE, at + 20, 200f, 140f)
            touch(MotionEvent.ACTION_UP, at + 30, 200f, 140f)
        }
        // Pan starts out enabled, so this first long press turns it off, and the first drag must
        // leave pan at 0,0.
        view<View>(R.id.heads_up_pan).performLongClick()
        drag(start)
        assertEquals(0 to 0, layer.panX to layer.panY)
        view<View>(R.id.heads_up_pan).performLongClick()
        drag(start + 1000)
        // The finger moved 100 right and 40 down, and pan moves the opposite way; the preview's
        // scrollX shows the same -100.
        assertEquals(-100 to -40, layer.panX to layer.panY)
        assertEquals(-100, view<View>(R.id.imgvw_prvw).scrollX)
    }

    @Test
    fun twoDoubleTapsResetTheLayer() {
        fineTune(R.id.heads_up_zoom, R.id.popup_fine_sb2, 70)
        fineTune(R.id.heads_up_rotate, R.id.popup_fine_sb2, 60)
        val start = SystemClock.uptimeMillis()
        // Five taps, 100 ms apart, each lifted after 50 ms. They must give the two double taps
        // that reset the scale to 1 and the rotation to 0.
        listOf(0L, 100L, 200L, 300L, 400L).forEach {
            touch(MotionEvent.ACTION_DOWN, start + it, 50f, 50f)
            touch(MotionEvent.ACTION_UP, start + it + 50, 50f, 50f)
        }
        assertEquals(1f, layer.scale)
        assertEquals(0f, layer.rotation)
    }

    @Test
    fun rotateRightSnapsToTheNextQuarter() {
        // Five moves of 25 degrees and one of 10 reach 135; rotate right then goes up to the next
        // multiple of 90, which is 180.
        repeat(5) { fineTune(R.id.heads_up_rotate, R.id.popup_fine_sb2, 100) }
        fineTune(R.id.heads_up_rotate, R.id.popup_fine_sb2, 70)
        assertEquals(135f, layer.rotation)
        view<View>(R.id.heads_up_right_rotation).performClick()
        assertEquals(180f, layer.rotation)
    }

    @Test
    fun referenceSourcePopup() {
        add(Color.RED)
        // The red picture is made the reference before the source mode is changed.
        activity.selectorVM.selectReference(0)
        view<View>(R.id.heads_up_reference).performLongClick()
        inPopup<TextView>(R.id.reference_mode_independent).performClick()
        idle()
        assertEquals(EditorState.INDEPENDENT, activity.editorVM.editorState.value)
        // Independent mode keeps reference 0 and shows the red picture on the reference icon;
        // secondary mode, below, sets the reference to -1.
        assertEquals(0, activity.selectorVM.reference.value)
        assertEquals("independent", view<TextView>(R.id.heads_up_reference_text).text)
        assertEquals(Color.RED, pixel(view(R.id.heads_up_reference)))

        view<View>(R.id.heads_up_reference).performLongClick()
        inPopup<TextView>(R.id.reference_mode_secondary).performClick()
        idle()
        assertEquals(EditorState.SECONDARY, activity.editorVM.editorState.value)
        assertEquals(-1, activity.selectorVM.reference.value)
    }
}
