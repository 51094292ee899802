package app.editor

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

/** Feeds each touch to both detectors, then hands the changed parameters to the view model. */
class PreviewTouchListener(
    private val gestures: GestureDetector,
    private val fragment: ImagePreviewFragment,
    private val scale: ScaleGestureDetector,
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Both detectors see every event.
        scale.onTouchEvent(event)
        gestures.onTouchEvent(event)
        // The parameters are pushed on every event, whether or not a gesture changed them.
        fragment.viewModel.updateLayer(fragment.parameters)
        // Returning true keeps the rest of the gesture's events coming to this view.
        return true
    }
}
