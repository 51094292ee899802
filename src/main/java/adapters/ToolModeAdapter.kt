/*
 * Shows each tool's name in a list row and highlights the row whose tool equals selectedMode. A
 * tap goes to a PopupActionListener built with the adapter, the position and the holder. A long
 * press passes the tool and the view to itemLongClick and consumes the event. toolModes,
 * selectedMode and selectedHolder are plain public fields, so whoever changes them must notify the
 * adapter.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.editor.PopupActionListener
import com.tsehsrah.maxdrx.R
import toolkit.ToolMode

/**
 * The tool list: a tap chooses a tool, a long press shows its details.
 */
class ToolModeAdapter(
    onModeClick: Listener,
    private val itemLongClick: (ToolMode, View) -> Unit,
) : RecyclerView.Adapter<ToolModeAdapter.ViewHolder>() {
    @JvmField val listener = onModeClick
    @JvmField var toolModes: Array<ToolMode> = emptyArray()
    @JvmField var selectedMode: ToolMode? = null
    @JvmField var selectedHolder: ViewHolder? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_tool_mode, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mode = toolModes[position]
        holder.name.text = mode.name
        holder.setHighlighted(mode == selectedMode)
        // Set only when a row shows the selected tool; binding any other row leaves it as it was.
        if (mode == selectedMode) selectedHolder = holder
        holder.name.setOnClickListener(PopupActionListener(this, position, holder))
        holder.name.setOnLongClickListener { itemLongClick(mode, it); true }
    }

    override fun getItemCount() = toolModes.size

    class ViewHolder(val name: TextView) : RecyclerView.ViewHolder(name) {
        fun setHighlighted(highlighted: Boolean) {
            name.isSelected = highlighted
        }
    }

    fun interface Listener {
        fun onToolModeSelected(mode: ToolMode)
    }
}
