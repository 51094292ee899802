/*
 * Shows the editor's images in a scrolling strip backed by the activity-wide SelectorVM, and opens
 * a popup of actions for one image. A tap hands the chosen index, or null, to the view model,
 * which sets the editor image and, for an index, the preview bitmap. An item click opens a popup
 * with the tapped thumbnail and four action views. Each action view is wired to a
 * PopupActionListener that carries the image index, the popup and an action code. The observers
 * are tied to viewLifecycleOwner, so they stop when the view is destroyed and are added again on
 * each onCreateView.
 */
package app.editor

import adapters.ImageSelectAdapter
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tsehsrah.maxdrx.R
import com.tsehsrah.maxdrx.viewmodels.SelectorVM
import observers.HeadsUpObserver

class ImageSelectFragment : LayoutFragment(R.layout.fragment_image_select) {

    companion object {
        const val defaultIndex: Int = 0
    }

    /**
     * The view model is scoped to the activity, so this fragment and any other fragment of the
     * same activity share one SelectorVM, and it outlives recreation of this fragment.
     */
    val selectorVm: SelectorVM by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view is not attached here because the fragment manager attaches the returned view
        // itself.
        val view = inflater.inflate(R.layout.fragment_image_select, container, false)
        val adapter = ImageSelectAdapter(
            onImageSelect = { selection ->
                try {
                    // For an index, the editor image is set before imageAt(index) is read for the
                    // preview. For null, only the editor selection is cleared and previewBitmap
                    // keeps its last value.
                    selection?.let { index ->
                        selectorVm.setImageForEditor(index, false)
                        selectorVm.previewBitmap.value = selectorVm.imageAt(index).bitmap
                    } ?: selectorVm.setImageForEditor(null, false)
                } catch (e: OutOfMemoryError) {
                    // Only OutOfMemoryError is caught here, and it is passed on with the tag
                    // "setP". Other exceptions still propagate out of the tap handler.
                    selectorVm.handleOutOfMemory("setP")
                }
            },
            itemClick = { selection, anchor -> showImageSelectPopup(selection, anchor) },
        )

        selectorVm.imageList.observe(viewLifecycleOwner, HeadsUpObserver(adapter))
        selectorVm.selectedImage.observe(viewLifecycleOwner, HeadsUpObserver(view))
        view.findViewById<RecyclerView>(R.id.Img_slct_rclr).apply {
            // The strip scrolls horizontally in portrait and vertically otherwise.
            layoutManager = LinearLayoutManager(
                this@ImageSelectFragment.context,
                if (this@ImageSelectFragment.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) LinearLayoutManager.HORIZONTAL
                else LinearLayoutManager.VERTICAL,
                false,
            )
            // The this. prefix is needed because, inside apply, the bare name adapter resolves to
            // the local val rather than the RecyclerView property.
            this.adapter = adapter
        }

        return view
    }

    /**
     * The anchor must be an ImageView, because the cast below throws ClassCastException for any
     * other view.
     */
    private fun showImageSelectPopup(which: Int, anchor: View) {
        val inflater = layoutInflater
        // The throwaway LinearLayout lets the inflater resolve the root's layout params without
        // attaching the popup content to anything.
        val layout = inflater.inflate(
            R.layout.popup_image_select,
            LinearLayout(context),
            false,
        )

        val popupWindow = PopupWindow(
            layout,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true,
        )

        (anchor as ImageView).drawable?.let { originalDrawable ->
            // Get the ImageView from your popup layout and set its drawable.
            layout.findViewById<ImageView>(R.id.select_popup_image)?.apply {
                // The popup reuses the thumbnail's own Drawable instance. If the thumbnail has no
                // drawable, the popup image is left as the layout defines it.
                setImageDrawable(originalDrawable)
            }
        }

        popupWindow.showAtLocation(
            anchor,
            Gravity.CENTER,
            0,
            0,
        )

        // All four listeners get the same index and popup and differ only by the code 0 to 3. A
        // view missing from the layout is skipped by the safe call.
        layout.findViewById<TextView>(R.id.img_slct_st_rfrnce)
            ?.setOnClickListener(PopupActionListener(this, which, popupWindow, 0))
        layout.findViewById<TextView>(R.id.img_slct_st_sec)
            ?.setOnClickListener(PopupActionListener(this, which, popupWindow, 1))
        layout.findViewById<ImageView>(R.id.popup_image_replace)
            ?.setOnClickListener(PopupActionListener(this, which, popupWindow, 2))
        layout.findViewById<ImageView>(R.id.popup_img_delete)
            ?.setOnClickListener(PopupActionListener(this, which, popupWindow, 3))
    }
}
