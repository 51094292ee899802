/*
 * Drives a heads-up editing panel. When its view is created, it binds the layout, creates fresh
 * layer parameters, wires view-model streams to the preview images, and gives each tool a click
 * code. showPopUp builds popups that offer either three reference modes or two adjustment bars
 * plus a sensitivity bar. Moving an adjustment bar calls change, which turns the distance from
 * lastTouch into a pan, rotation or scale step on layerParameters and pushes it to
 * EditorVM.updateLayer. scalingFactor, lastTouch and skipProgressChange live in the companion
 * object, so every popup and listener shares them.
 */
package app.editor

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import app.extensions.scope
import model.GestureStatus
import model.LayerParameters
import observers.HeadsUpObserver
import app.preview.PreviewObserver
import decoding.Decoder
import app.task.TaskStateObserver
import com.tsehsrah.maxdrx.R
import com.tsehsrah.maxdrx.databinding.FragmentHeadsUpBinding
import com.tsehsrah.maxdrx.viewmodels.EditorVM
import com.tsehsrah.maxdrx.viewmodels.SelectorVM

class HeadsUpFragment : BaseFragment(R.layout.fragment_heads_up) {

    lateinit var binding: FragmentHeadsUpBinding

    val selectorVM: SelectorVM by activityViewModels()
    val editorVM: EditorVM by activityViewModels()

    /**
     * Must be assigned before onViewCreated runs, because it is read there first; reading it unset
     * makes lateinit throw.
     */
    lateinit var serviceLocator: Decoder

    /**
     * Created anew for each view; change mutates it in place and passes the same object to
     * updateLayer on every step.
     */
    lateinit var layerParameters: LayerParameters
    lateinit var gestureStatus: GestureStatus

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both objects are created before any listener is attached, because change reads
        // layerParameters as soon as a bar moves.
        gestureStatus = serviceLocator.createGestureStatus()
        layerParameters = serviceLocator.createLayerParameters()

        view.run {
            binding = FragmentHeadsUpBinding.bind(this)

            val headsUpPreview = binding.headsUpPreview
            val reference = binding.headsUpReference
            val referenceText = binding.headsUpReferenceText
            val secondary = binding.headsUpSecondary
            val pan = binding.headsUpPan
            val zoom = binding.headsUpZoom
            val rotate = binding.headsUpRotate
            val rightRotation = binding.headsUpRightRotation

            // previewBitmap is turned into LiveData so that, like the other streams, it is bound
            // to viewLifecycleOwner and stops delivering once the view is destroyed.
            editorVM.previewBitmap.asLiveData().observe(viewLifecycleOwner, HeadsUpObserver(this@HeadsUpFragment))
            editorVM.layerParameters.observe(viewLifecycleOwner, HeadsUpObserver(this@HeadsUpFragment))
            editorVM.previewMode.observe(viewLifecycleOwner, PreviewObserver(headsUpPreview,reference,secondary))

            this@HeadsUpFragment.scope().launch(collectReferenceText(this@HeadsUpFragment, referenceText))

            selectorVM.previewBitmap.observe(viewLifecycleOwner,BitmapCallback(headsUpPreview, 0))
            editorVM.editorState.observe(viewLifecycleOwner, TaskStateObserver(this@HeadsUpFragment,reference))
            // Observes the LiveData held in secondaryImage at this moment; if that held value is
            // replaced later, the new one is not observed here.
            selectorVM.secondaryImage.value.observe(viewLifecycleOwner, BitmapCallback(secondary,
                1
            ))

            // Each tool view gets a distinct code from 0 to 6, passed to EditorClickListener along
            // with the fragment.
            headsUpPreview.setOnClickListener(EditorClickListener(this@HeadsUpFragment, 2))
            reference.setOnClickListener(EditorClickListener(this@HeadsUpFragment, 3))
            secondary.setOnClickListener(EditorClickListener(this@HeadsUpFragment, 4))
            pan.setOnClickListener(EditorClickListener(this@HeadsUpFragment, 5))
            zoom.setOnClickListener(EditorClickListener(this@HeadsUpFragment, 6))
            rotate.setOnClickListener(EditorClickListener(this@HeadsUpFragment, 0))
            rightRotation.setOnClickListener(EditorClickListener(this@HeadsUpFragment, 1))
            // The reference view has its own long-click listener type; pan, rotate and zoom share
            // one type, told apart by their view and the codes 0, 1 and 2.
            reference.setOnLongClickListener(EditorPreviewLongClickListener(this@HeadsUpFragment))
            pan.setOnLongClickListener(EditorLongClickListener(this@HeadsUpFragment, pan, 0))
            rotate.setOnLongClickListener(EditorLongClickListener(this@HeadsUpFragment, rotate, 1))
            zoom.setOnLongClickListener(EditorLongClickListener(this@HeadsUpFragment, zoom, 2))
        }
    }

    /** Mode 1 opens the reference modes, any other the fine tuning bars. */
    fun showPopUp(v: View, mode: Int) = showPopUp(v, if (mode == 1) PopUp.Reference else PopUp.ScrollBars)

    /**
     * Inflates the chosen layout, shows it centred in v's window, then wires its controls; the
     * seek listeners keep v so that change can read its tag on every move.
     */
    fun showPopUp(v: View, mode: PopUp) {

        val inflater = layoutInflater
        val id: Int = when (mode) {
            PopUp.Reference -> R.layout.popup_reference_modes
            PopUp.ScrollBars -> R.layout.popup_fine_sensitivity
        }

        // LinearLayout(context) only supplies layout parameters for inflation; with attachToRoot
        // false, the popup view is not added to it.
        val popupView = inflater.inflate(id, LinearLayout(context), false)
        // The last argument makes the popup focusable, so touching outside dismisses it.
        val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0)

        when (mode) {
            PopUp.Reference -> {
                popupView.run {
                    // The three choices send codes 0, 1 and 2, each together with the popup
                    // window.
                    findViewById<TextView>(R.id.reference_mode_primary)?.setOnClickListener(EditorPopupClickListener(this@HeadsUpFragment, popupWindow, 0) )
                    findViewById<TextView>(R.id.reference_mode_secondary)?.setOnClickListener(EditorPopupClickListener(this@HeadsUpFragment, popupWindow, 1) )
                    findViewById<TextView>(R.id.reference_mode_independent)?.setOnClickListener(EditorPopupClickListener(this@HeadsUpFragment, popupWindow, 2) )
                }
            }
            PopUp.ScrollBars -> {
                popupView.run {
                    val tv1 = findViewById<TextView>(R.id.popup_fine_tv1)
                    val tv2 = findViewById<TextView>(R.id.popup_fine_tv2)
                    val sensitivityLabel = findViewById<TextView>(R.id.popup_fine_tv3)

                    val primary = findViewById<SeekBar>(R.id.popup_fine_sb1)
                    val secondary = findViewById<SeekBar>(R.id.popup_fine_sb2)
                    val sensitivity = findViewById<SeekBar>(R.id.popup_fine_sb3)

                    sensitivityLabel.text = getText(R.string.sensitivity)
                    // For pan, the first bar is labelled y and the second x, matching panY and
                    // panX in change; other tools get fine and coarse.
                    if (v.tag == getString(R.string.pan_tag)) {
                        tv1.text = getText(R.string.y)
                        tv2.text = getText(R.string.x)
                    } else {
                        tv1.text = getText(R.string.fine)
                        tv2.text = getText(R.string.coarse)
                    }

                    // Both bars start in the middle, the same 50 that lastTouch is reset to, so a
                    // drag is measured from the centre.
                    primary.progress = 50
                    secondary.progress = 50
                    // Example: a scalingFactor of 0.5 shows as 50.
                    sensitivity.progress = (scalingFactor * 100).toInt()

                    primary.setOnSeekBarChangeListener(PrimarySeekListener(v, this@HeadsUpFragment))
                    secondary.setOnSeekBarChangeListener(SecondarySeekListener(v, this@HeadsUpFragment))
                    sensitivity.setOnSeekBarChangeListener(SensitivitySeekListener())
                }
            }
        }
    }

    companion object {
        /**
         * Multiplier for every step in change, set from the sensitivity bar as progress / 100; a
         * bar released at 0 makes every step zero.
         */
        var scalingFactor = 0.5f
        /**
         * Bar position that the next step is measured from; both adjustment bars share it, and
         * releasing either resets it to 50.
         */
        var lastTouch = 50f
        // Set when a bar is snapped back to the middle so the resulting progress event is ignored.
        @JvmField
        var skipProgressChange = false

        enum class PopUp { Reference, ScrollBars }

        enum class MoreMode { Fine, Coarse }

        /**
         * The tag on view selects pan, rotate or zoom; Fine comes from the first bar and Coarse
         * from the second. If no tag matches, nothing changes, but updateLayer is still called.
         */
        fun change(view: View, fragment: HeadsUpFragment, progress: Int, fine: MoreMode) {
            if (view.tag == fragment.getString(R.string.pan_tag)) {
                when (fine) {
                    MoreMode.Fine -> {
                        // Example: progress 60, lastTouch 50, scalingFactor 0.5 gives 10 * 0.5 * 5
                        // = 25 pixels. The result is truncated to Int when applied, and lastTouch
                        // stays until a whole pixel is reached, so smaller steps add up.
                        val pan =
                            (progress.toFloat() - lastTouch) * scalingFactor * 5
                        if (pan >= 1f || pan <= -1f) lastTouch = progress.toFloat()
                        // The first bar subtracts from panY while the second, below, adds to panX,
                        // so the two axes react in opposite directions to the same drag.
                        fragment.layerParameters.panY -= pan.toInt()
                    }
                    MoreMode.Coarse -> {
                        val pan =
                            (progress.toFloat() - lastTouch) * scalingFactor * 5
                        if (pan >= 1f || pan <= -1f) lastTouch = progress.toFloat()
                        fragment.layerParameters.panX += pan.toInt()
                    }
                }
            } else if (view.tag == fragment.getString(R.string.rotate_tag)) {
                when (fine) {
                    MoreMode.Fine -> {
                        // Rotation moves lastTouch on every event. Example: progress 60, lastTouch
                        // 50 and scalingFactor 0.5 add 10 / 10 * 0.5 = 0.5; the coarse bar would
                        // add 5.
                        fragment.layerParameters.rotation +=
                            ((progress.toFloat() - lastTouch) / 10 * scalingFactor)
                        lastTouch = progress.toFloat()
                    }
                    MoreMode.Coarse -> {
                        fragment.layerParameters.rotation +=
                            (progress.toFloat() - lastTouch) * scalingFactor
                        lastTouch = progress.toFloat()
                    }
                }
            } else if (view.tag == fragment.getString(R.string.zoom_tag)) {
                when (fine) {
                    MoreMode.Fine -> {
                        // With the same numbers, the fine bar adds 10 / 10 * 0.5 / 100 = 0.005 to
                        // scale and the coarse bar adds 0.05.
                        fragment.layerParameters.scale +=
                            (progress.toFloat() - lastTouch) / 10 * scalingFactor / 100
                        lastTouch = progress.toFloat()
                    }
                    MoreMode.Coarse -> {
                        fragment.layerParameters.scale +=
                            (progress.toFloat() - lastTouch) * scalingFactor / 100
                        lastTouch = progress.toFloat()
                    }
                }
            }
            // The whole parameter object is sent after every event, even when a pan step truncated
            // to zero.
            fragment.editorVM.updateLayer(fragment.layerParameters)
        }
    }

}
