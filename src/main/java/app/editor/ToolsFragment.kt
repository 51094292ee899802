/*
 * Hosts the editor's tool controls: two seek bars, two toggle buttons and a horizontal list of
 * every ToolMode. When the view is created, the current mode from EditorVM is decoded into an
 * ImageSize held in tools, the bars are seeded from it and the listeners are wired. Each control
 * changes tools and then calls applyTools. applyTools starts a loader when the mode in tools
 * differs from the view model's, and then always renders a new preview. serviceLocator must be
 * assigned before onViewCreated, or the lateinit read throws.
 */
package app.editor

import adapters.ToolModeAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tsehsrah.maxdrx.R
import com.tsehsrah.maxdrx.databinding.FragmentToolsBinding
import com.tsehsrah.maxdrx.viewmodels.EditorVM
import decoding.Decoder
import imaging.ImageSize
import observers.HeadsUpObserver
import toolkit.ToolMode

class ToolsFragment : BaseToolsFragment(R.layout.fragment_tools) {

    companion object {
        const val defaultProgress = 0
    }

    /**
     * This is assigned in onViewCreated. Calling resetSeekBars before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentToolsBinding

    lateinit var serviceLocator: Decoder
    /**
     * This is the mutable tool state shared by every listener and read by applyTools.
     */
    lateinit var tools: ImageSize

    val editorVm: EditorVM by activityViewModels()

    /**
     * Setting progress from code can notify the seek bar listeners already attached.
     */
    fun resetSeekBars() {
        binding.run {
            toolSeekbar1.progress = defaultProgress
            toolSeekbar2.progress = 100
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_tools, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(FragmentToolsBinding.bind(view)) {
            binding = this
            // This decodes only the mode current at this moment. Later changes reach this fragment
            // through the observer below.
            val dataSet = serviceLocator.decode(editorVm.toolModeLive.value)
            tools = dataSet
            toolSeekbar1.apply {
                // Progress is seeded before the listener is attached, so the initial value is not
                // reported to it.
                progress = dataSet.primary()
                setOnSeekBarChangeListener(PrimaryToolsSeekListener(this@ToolsFragment))
            }
            toolSeekbar2.apply {
                progress = dataSet.secondary()
                setOnSeekBarChangeListener(SecondaryToolsSeekListener(this@ToolsFragment))
            }
            // The codes 0 and 1 are the only thing that tells the two buttons apart in the shared
            // listener class.
            toolsUp.setOnClickListener(EditorToggleClickListener(this@ToolsFragment, 0))
            toolsApply.setOnClickListener(EditorToggleClickListener(this@ToolsFragment, 1))
            // toolModeLive is a flow converted to LiveData and observed only while the view
            // exists.
            editorVm.toolModeLive.asLiveData().observe(
                viewLifecycleOwner,
                HeadsUpObserver(this@ToolsFragment),
            )

            // On a mode click, the mode is set first so that applyTools sees it differ from the
            // view model's and starts a loader. The seek bars are reset afterwards.
            ToolModeAdapter(
                onModeClick = { mode ->
                    tools.setMode(mode)
                    applyTools()
                    resetSeekBars()
                },
                itemLongClick = { which, anchor ->
                    val inflater = layoutInflater
                    val layout = inflater.inflate(
                        R.layout.popup_more_tool_options,
                        LinearLayout(context),
                        false,
                    )

                    val popupWindow = PopupWindow(
                        layout,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        true,
                    )

                    popupWindow.showAsDropDown(anchor, 0, -(anchor.height * 3))

                    layout.findViewById<TextView>(R.id.tool_description)?.text =
                        which.details.description

                    val seekBar = layout.findViewById<SeekBar>(R.id.intencity_seekbar)

                    if (which.details.isSliderAttached) {
                        // The slider and its header become visible only for tools with an attached
                        // slider. Otherwise they keep the visibility set in the layout.
                        seekBar.visibility = View.VISIBLE
                        layout.findViewById<TextView>(R.id.tool_more_sb_head).visibility =
                            View.VISIBLE
                        // The slider is seeded from the current intensity before its listener is
                        // attached.
                        seekBar.progress = tools.intensity()
                        seekBar.setOnSeekBarChangeListener(ToolSeekBarListener(this@ToolsFragment))
                    }
                },
            ).apply toolAdapter@{
                // The list shows every ToolMode in declaration order, with the current mode marked
                // as selected.
                toolModes = ToolMode.values()
                selectedMode = tools.mode()
                rcyclrToolSlct.apply {
                    layoutManager = LinearLayoutManager(this@ToolsFragment.context, RecyclerView.HORIZONTAL, false)
                    adapter = this@toolAdapter
                }
            }
        }
    }

    /**
     * For example, if the view model holds mode A and tools holds mode B, a loader for B is
     * created, stored and started, and then a preview is rendered. When the two modes match, only
     * the render runs.
     */
    fun applyTools() {
        val dataSet = tools
        editorVm.run {
            if (toolModeLive.value.mode() != dataSet.mode()) {
                // The loader is stored in loader before start is called, so the view model already
                // holds it while it starts.
                repository.loaders().forMode(dataSet.mode()).also { loader = it }.start(scope())
            }
            previewState.value = repository.render(dataSet)
        }
    }
}
