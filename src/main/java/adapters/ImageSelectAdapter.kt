/*
 * Binds a list of bitmaps to image cells and reports taps and long presses by position. submit
 * replaces the list and mark sets the highlighted position, and both redraw every cell. The
 * adapter never moves the mark itself, so callers pass each new choice back through mark.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.preview.NamedBitmap
import com.tsehsrah.maxdrx.R

/**
 * The strip of work images: a tap chooses an image (a second tap on it chooses none), a long press
 * opens its actions.
 */
class ImageSelectAdapter(
    private val onImageSelect: (Int?) -> Unit,
    private val itemClick: (Int, View) -> Unit,
) : RecyclerView.Adapter<ImageSelectAdapter.ViewHolder>() {
    private var images: List<NamedBitmap> = emptyList()
    private var marked: Int? = null

    fun submit(list: List<NamedBitmap>) {
        images = list
        notifyDataSetChanged()
    }

    fun mark(index: Int?) {
        marked = index
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_image_select, parent, false) as ImageView
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.image.setImageBitmap(images[position].bitmap)
        holder.image.isSelected = position == marked
        // A tap on the marked cell reports null and any other tap reports its position; with
        // marked = 2, tapping cell 2 gives null and tapping cell 3 gives 3.
        holder.image.setOnClickListener { onImageSelect(position.takeIf { it != marked }) }
        holder.image.setOnLongClickListener { itemClick(position, it); true }
    }

    override fun getItemCount() = images.size

    class ViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)
}
