/*
 * Shows the editor's preview image and turns touch gestures into changes of the current layer
 * parameters. On view creation it takes its helpers from the Decoder, binds the ImageView and
 * subscribes to the activity-scoped EditorVM for parameters, gesture status, bitmaps, running-task
 * count and heads-up text. Pinches scale the layer, scrolls in move mode shift its offset, and a
 * second double tap within 600 ms resets scale, offset or everything, depending on the gesture
 * status. serviceLocator must be assigned before onViewCreated runs, because the lateinit helpers
 * are read from it there.
 */
package app.editor

import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.tsehsrah.maxdrx.databinding.FragmentImagePreviewBinding
import app.delegates.createViewModelLazy
import app.media.ImageUtils
import decoding.Decoder
import model.GestureStatus
import model.LayerParameters
import observers.HeadsUpObserver
import com.tsehsrah.maxdrx.R
import com.tsehsrah.maxdrx.viewmodels.EditorVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImagePreviewFragment : LayoutFragment(R.layout.fragment_image_preview) {
    private lateinit var binding: FragmentImagePreviewBinding
    /**
     * Scoped to the activity's store, so this fragment shares one EditorVM instance with the
     * activity and any other fragment using that store.
     */
    val viewModel by createViewModelLazy(
        this,
        EditorVM::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory }
    )
    @JvmField var isInitialized = false
    /**
     * True only during the 600 ms window that follows a first double tap; resets happen only on a
     * double tap inside that window.
     */
    private var isDoubleTapActive = false
    /**
     * Must be set before onViewCreated, otherwise reading it there throws
     * UninitializedPropertyAccessException.
     */
    lateinit var serviceLocator: Decoder
    private lateinit var imgUtils: ImageUtils
    lateinit var gestureStatus: GestureStatus
    lateinit var parameters: LayerParameters
    /**
     * The detector's cumulative scale factor from the previous onScale call, divided out before
     * the new factor is applied; it goes back to 1 when a pinch ends.
     */
    private var previousScale = 1.0f
    var startX = 0f
    var startY = 0f
    var offsetX = 0f
    var offsetY = 0f
    @JvmField var rotationAngle = 0f
    var lastPointerX = -1
    var lastPointerY = -1
    @JvmField var imageView: ImageView? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        binding = FragmentImagePreviewBinding.bind(view)
        imgUtils = serviceLocator.imgUtils()
        gestureStatus = serviceLocator.gestureStatus()
        parameters = serviceLocator.parameters()
        imageView = binding.imgvwPrvw
        viewModel.layerParameters.observe(viewLifecycleOwner, PreviewObserver(this, 0))
        viewModel.gestureStatus.observe(viewLifecycleOwner, PreviewObserver(this, 1))
        // Collection pauses while the view lifecycle is below STARTED; a null bitmap, or a view
        // already cleared, shows the placeholder icon instead.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.previewBitmap.collect { bitmap ->
                withContext(Dispatchers.Main) {
                    if (bitmap != null && imageView != null) {
                        imageView?.setImageBitmap(bitmap)
                    } else {
                        imageView?.setImageResource(R.drawable.ic_baseline_image_24)
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.runningTasks.collect { progress ->
                withContext(Dispatchers.Main) {
                    // the progress param here is an integer,
                    // whenever it becomes more than 0 the progress bar
                    // is shown
                    binding.procPrgrsBr.isVisible = progress > 0
                }
            }
        }
        viewModel.renderedImage.observe(viewLifecycleOwner) { img ->
            imageView?.setImageBitmap(null)
            imageView?.setImageBitmap(img)
        }
        viewModel.headsUpText.observe(
            viewLifecycleOwner,
            HeadsUpObserver(binding.userHeadsUp)
        )
        // True hides the heads-up text and false shows it again.
        viewModel.hideHeadsUp.observe(viewLifecycleOwner) { enabled ->
            val status = if (enabled) View.GONE else View.VISIBLE
            binding.userHeadsUp.visibility = status
        }
        // Transform preview
        val scaleGesture = ScaleGestureDetector(
            context,
            object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                // SimpleOnScaleGestureListener.onScale returns false, so the detector keeps
                // measuring against the pinch start and scaleFactor is cumulative. Dividing by
                // previousScale recovers the base scale, for example base 2 with factor 1.1 gives
                // 2.2, and a later factor of 1.25 gives 2.2 / 1.1 * 1.25 = 2.5.
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    val scaleFactor = parameters.scale() / previousScale
                    parameters.applyScale(scaleFactor * detector.scaleFactor)
                    previousScale = detector.scaleFactor
                    return super.onScale(detector)
                }

                // Applies the final factor once more and resets previousScale, so the next pinch
                // starts from the layer's current scale; a null detector counts as factor 1 and
                // leaves the scale unchanged.
                override fun onScaleEnd(detector: ScaleGestureDetector?) {
                    val scaleFactor = parameters.scale() / previousScale
                    parameters.applyScale(scaleFactor * (detector?.scaleFactor ?: 1f))
                    previousScale = 1f
                    super.onScaleEnd(detector)
                }
            })
        val doubleTapGesture =
            GestureDetector(
                context,
                object : GestureDetector.SimpleOnGestureListener() {
                    // The first double tap only opens the window. The three checks are
                    // independent, so more than one reset runs when several statuses are true at
                    // once.
                    override fun onDoubleTap(e: MotionEvent?): Boolean {
                        if (isDoubleTapActive) {
                            if (gestureStatus.isScaling())
                                parameters.resetScale()
                            if (gestureStatus.isMoving())
                                parameters.resetOffset()
                            if (gestureStatus.isAllSelected())
                                parameters.resetAll()
                        } else {
                            // The user has double tapped for the first time,
                            // wait for another tap
                            isDoubleTapActive = true
                            // Each first double tap gets a new IO scope, and the flag is cleared
                            // from that background coroutine after the delay.
                            val scope = CoroutineScope(Dispatchers.IO)
                            scope.launch {
                                // Wait for a max of 600 ms for user to double tap
                                delay(600)
                                isDoubleTapActive = false
                            }
                        }
                        return super.onDoubleTap(e)
                    }

                    override fun onScroll(
                        e1: MotionEvent?,
                        e2: MotionEvent?,
                        distanceX: Float,
                        distanceY: Float
                    ): Boolean {
                        // Scrolling moves the layer only in move mode. The offset is rotated by
                        // rotationAngle and scaled by the layer scale before it is added to the current offset.
                        if (gestureStatus.isMoving()) {
                            // Distances are truncated to Int before the rotation, so movement
                            // below one pixel in a single callback is dropped.
                            val position = imgUtils.rotatePoint(
                                distanceX.toInt(),
                                distanceY.toInt(),
                                rotationAngle.toDouble(),
                                parameters.scale()
                            )
                            // The first component of the rotated delta goes to the X offset and
                            // the second to the Y offset.
                            parameters.applyOffsetX(parameters.offsetX() + position.first)
                            parameters.applyOffsetY(parameters.offsetY() + position.second)
                        }
                        return super.onScroll(e1, e2, distanceX, distanceY)
                    }
                })
        // Touches are taken on the root view rather than on the ImageView, and both detectors are
        // handed to PreviewTouchListener.
        binding.root.setOnTouchListener(
            PreviewTouchListener(
                doubleTapGesture,
                this,
                scaleGesture
            )
        )
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
