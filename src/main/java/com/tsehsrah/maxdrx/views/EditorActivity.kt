/*
 * Sets up the editor screen and routes its events. onCreate installs the fragment factory,
 * inflates the layout, then ties LiveData from the two view models and the service locator's error
 * log to EditorEventListener instances and toasts. The options menu asks for a picker at the end
 * of the strip, saves in the background with the stored export format, or opens a settings popup
 * that reads and writes the "settings" preferences. fragmentFactory and serviceLocator are
 * lateinit and are read in onCreate, so both must be assigned before it runs.
 */
package com.tsehsrah.maxdrx.views

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.view.children
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.lifecycleScope
import app.editor.AutoSwitchListener
import app.editor.BackPressFlagResetter
import app.editor.BaseActivity
import app.editor.EditorEventListener
import app.editor.ExportFormatClickListener
import app.editor.PopupDismissListener
import app.editor.PreviewQualityListener
import app.media.ImagePicker
import app.media.ImagePickerImpl
import app.viewmodel.work.requestImageSave
import com.tsehsrah.maxdrx.R
import com.tsehsrah.maxdrx.viewmodels.EditorVM
import com.tsehsrah.maxdrx.viewmodels.SelectorVM
import decoding.Decoder
import enums.ExportFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import results.PickContract

/**
 * The editor: heads-up controls, the preview, the tools and the strip of work images.
 */
class EditorActivity : BaseActivity() {
    /**
     * Read in onCreate; if it has not been assigned by then, Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragmentFactory: FragmentFactory
    /**
     * Also returned as is by getPickerInput and read by the error-log observer in onCreate.
     */
    lateinit var serviceLocator: Decoder
    /**
     * The viewModels() delegate creates the view model on first access and keeps it for this
     * activity across configuration changes.
     */
    val editorVM: EditorVM by viewModels()
    val selectorVM: SelectorVM by viewModels()
    /**
     * ImagePickerImpl is reached only when value is first read.
     */
    @JvmField val imagePicker: Lazy<ImagePicker> = lazy { ImagePickerImpl }
    /**
     * Registered as a field initializer, so it is in place before the activity starts, which the
     * Activity Result API requires; every result goes to a new EditorEventListener built with code
     * 0.
     */
    @JvmField val pickerLauncher: ActivityResultLauncher<Intent?> =
        registerForActivityResult(PickContract()) { EditorEventListener(this, 0).onResult(it) }

    fun getPickerInput() = serviceLocator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before setContentView so that fragments declared in the layout are created through
        // this factory.
        supportFragmentManager.fragmentFactory = fragmentFactory
        setContentView(R.layout.activity_editor)
        selectorVM.loading.observe(this, EditorEventListener(this, 1))
        selectorVM.pickRequest.observe(this, EditorEventListener(this, 2))
        editorVM.mutableExpanded.observe(this, EditorEventListener(this, 3))
        editorVM.message.observe(this) { toast(it) }
        // message.value is itself observable; empty strings produce no toast.
        selectorVM.message.value.observe(this) { if (it.isNotEmpty()) toast(it) }
        editorVM.doneEvent.observe(this) { toast(getString(R.string.applied)) }
        // A null entry is ignored; after a non-null error is toasted by name, the log is cleared.
        serviceLocator.errorLog().observe(this) { error ->
            if (error != null) {
                toast(getString(R.string.error, error.name))
                serviceLocator.errorLog().clear()
            }
        }
        editorVM.onSettingsChanged()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_editor, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Passes the preview count, which is the position just after the last preview.
            R.id.action_open -> selectorVM.requestPickAt(SelectorVM.previews.size)
            R.id.action_save -> {
                // ExportFormat.of falls back to PNG for any unknown stored value: 2 gives WEBP,
                // but 7 gives PNG.
                val format = ExportFormat.of(settings().getInt("export_format", ExportFormat.PNG.value)).format
                // Runs on the IO dispatcher so the save work stays off the main thread.
                editorVM.scope().launch(Dispatchers.IO) { requestImageSave(editorVM, format) }
            }
            R.id.action_settings -> showSettings()
            else -> return super.onOptionsItemSelected(item)
        }
        // Returning true marks the item as handled, so the event is not passed on.
        return true
    }

    @Deprecated("The editor keeps the plain back press")
    override fun onBackPressed() {
        // The default back handling runs only when the companion flag is already set.
        if (backPressedOnce) {
            @Suppress("DEPRECATION")
            super.onBackPressed()
            return
        }
        toast(getString(R.string.back_hint))
        // Otherwise a hint is shown and the resetter is launched in lifecycleScope, which is
        // cancelled when the activity is destroyed.
        lifecycleScope.launch { BackPressFlagResetter()() }
    }

    private fun showSettings() {
        val prefs = settings()
        // A throwaway LinearLayout is passed as the parent with attachToRoot false, so the root's
        // layout params are resolved without attaching the view.
        val view = layoutInflater.inflate(R.layout.popup_settings, LinearLayout(this), false)
        // The order png, jpeg, webp matches ExportFormat values 0, 1 and 2, so each index is the
        // value that gets stored.
        val formats = listOf(R.id.export_png, R.id.export_jpeg, R.id.export_webp).map { view.findViewById<View>(it) }
        formats.forEachIndexed { i, format ->
            format.setOnClickListener(ExportFormatClickListener(this, prefs, i))
            // Marks the button whose index equals the stored value; a stored 1 selects the jpeg
            // button, and a missing value selects png.
            format.isSelected = i == prefs.getInt("export_format", ExportFormat.PNG.value)
        }
        view.findViewById<CheckBox>(R.id.auto_switch).apply {
            isChecked = prefs.getBoolean("auto_switch", false)
            setOnCheckedChangeListener(AutoSwitchListener(prefs, this@EditorActivity))
        }
        view.findViewById<SeekBar>(R.id.preview_quality).apply {
            progress = prefs.getInt("preview_quality", 100)
            setOnSeekBarChangeListener(PreviewQualityListener(this@EditorActivity))
        }
        // The popup is focusable, so it takes input focus while it is shown.
        PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setOnDismissListener(PopupDismissListener(this@EditorActivity))
            showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
        }
    }

    /**
     * The same private "settings" file is read by the save action and by the popup.
     */
    private fun settings() = getSharedPreferences("settings", MODE_PRIVATE)

    private fun toast(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

    companion object {
        @JvmField
        var isLoading = false

        // Read by onBackPressed to decide whether to exit.
        var backPressedOnce = false

        /** Stores the export format and marks its choice among its siblings. */
        @JvmStatic
        fun selectExportFormat(activity: EditorActivity, prefs: SharedPreferences, view: View, value: Int) {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the next getInt already sees the value; the loop that follows leaves
            // only the tapped view selected among its siblings.
            prefs.edit().putInt("export_format", value).apply()
            (view.parent as ViewGroup).children.forEach { it.isSelected = it === view }
        }
    }
}
