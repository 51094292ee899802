/*
 * Holds the editor's view state in LiveData and flows and drives two ImageEngine instances, one
 * for applied edits and one for previews, both fed by inputsAt. Layer parameters pass between
 * layerParameters and a PreviewStateImpl keyed by preview mode. render launches a preview job
 * after any pending operator load and counts itself in runningTasks while it works.
 */
package com.tsehsrah.maxdrx.viewmodels

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.config.OperationParams
import app.gallery.MediaSaver
import app.imageops.ImageEngine
import app.model.EditorState
import app.preview.PreviewStateImpl
import decoding.Decoder
import enums.PreviewMode
import imaging.ImageSize
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.GestureStatus
import model.LayerParameters

/**
 * The editing state: the layer being edited and its parameters, the reference source, the tool and
 * its rendered preview, and the processing that applies the tool to the current image.
 */
class EditorVM(
    application: Application,
    val provider: Decoder,
    val repository: MediaSaver,
) : AndroidViewModel(application) {
    val previewBitmap: StateFlow<Bitmap?> = repository.getCurrentBitmapFlow()
    private val layers = PreviewStateImpl(provider)
    @JvmField val layerParameters = MutableLiveData(layers.activeParameters)
    @JvmField val previewMode = MutableLiveData(PreviewMode.PREVIEW)
    @JvmField val editorState = MutableLiveData(EditorState.PRIMARY)
    val gestureStatus = MutableLiveData(provider.gestureStatus())
    @JvmField val mutableExpanded = MutableLiveData(true)
    /**
     * Counts the processing jobs in flight. markBusy and markIdle each change it by one
     * atomically, so every markBusy needs exactly one markIdle.
     */
    @JvmField val runningTasks = MutableStateFlow(0)
    val headsUpText = MutableLiveData<String>()
    val hideHeadsUp = MutableLiveData(false)
    val toolModeLive = MutableStateFlow(ImageSize())
    val renderedImage = MutableLiveData<Bitmap?>()
    val previewState = MutableStateFlow<Job?>(null)
    var loader: ImageEngine.Loader? = null
    val doneEvent = MutableLiveData<Unit>()
    val message = MutableLiveData<String>()
    private val engine = ImageEngine(::inputsAt)
    private val previewEngine = ImageEngine(::inputsAt)

    fun setLayerParameters(parameters: LayerParameters?) {
        parameters?.let { updateLayer(it) }
    }

    fun updateLayer(parameters: LayerParameters) {
        layerParameters.value = parameters
        // For example, in PREVIEW mode with pan 10, 20, scale 1.5 and rotation 90, this reads like
        // "PREVIEW: 10, 20  1.5x  90°".
        headsUpText.value = with(parameters) { "${previewMode.value}: $panX, $panY  ${scale}x  $rotation°" }
    }

    /** Keeps the edited layer's parameters and shows the chosen layer's. */
    fun setPreviewMode(mode: PreviewMode) {
        // This must run before previewMode changes and before updateLayer, which replaces
        // layerParameters with the chosen layer's values.
        layers.update(layerParameters.value, mode)
        previewMode.value = mode
        updateLayer(layers.activeParameters)
    }

    fun setGestureStatus(status: GestureStatus) {
        gestureStatus.value = status
    }

    fun onSettingsChanged() {
        hideHeadsUp.value = settings().getBoolean("auto_switch", false)
    }

    fun reloadPreview() {
        previewState.value = repository.render(toolModeLive.value)
    }

    fun scope() = viewModelScope

    fun engine() = engine

    suspend fun doProcess() = engine.process(toolModeLive.value)

    fun markBusy() = runningTasks.update { it + 1 }

    fun markIdle() = runningTasks.update { it - 1 }

    /** The loaders of the tools' operators for the preview. */
    fun MediaSaver.loaders() = previewEngine

    /** Renders the current image through the tool at the preview quality. */
    fun MediaSaver.render(settings: ImageSize): Job {
        toolModeLive.value = settings.copy()
        // Cancelling the previous job leaves only the latest settings rendering. Because markBusy
        // runs after the join, a job cancelled before or during the join never touches
        // runningTasks.
        previewState.value?.cancel()
        return viewModelScope.launch {
            loader?.job?.join()
            markBusy()
            try {
                // preview_quality is a percentage: the default of 100 gives a ratio of 1.0, and 50
                // halves both sides of the working copy.
                previewEngine.prepare(settings().getInt("preview_quality", 100) / 100f)
                previewEngine.process(settings)?.let { renderedImage.value = it }
            } catch (e: OutOfMemoryError) {
                provider.errorLog().report(e)
            } finally {
                markIdle()
            }
        }
    }

    private fun settings() = provider.contextOf(this).getSharedPreferences("settings", Context.MODE_PRIVATE)

    /** The current image at the ratio, with the reference and secondary layers. */
    private fun inputsAt(ratio: Float): OperationParams? {
        // With no current image, prepare stores null params and process then returns null.
        val image = previewBitmap.value ?: return null
        // For example, a 4000×3000 image at ratio 0.5 becomes 2000×1500. maxOf keeps each side at
        // least 1 pixel, and copy yields a mutable ARGB_8888 bitmap.
        val working = Bitmap.createScaledBitmap(
            image, maxOf(1, (image.width * ratio).toInt()), maxOf(1, (image.height * ratio).toInt()), true
        ).copy(Bitmap.Config.ARGB_8888, true)
        val mode = previewMode.value!!
        // Reads the reference and secondary parameters by switching the layer store to each mode
        // in turn, saving the shown parameters on the first switch, and then switches back to the
        // mode on screen.
        layers.update(layerParameters.value, PreviewMode.REFERENCE)
        val reference = layers.activeParameters
        layers.update(reference, PreviewMode.SECONDARY)
        val secondary = layers.activeParameters
        layers.update(secondary, mode)
        return OperationParams(
            working, reference, repository.getSecondaryBitmapFlow().value, secondary,
            editorState.value!!, ratio, (ratio * 100).toInt(), provider.errorLog()
        )
    }
}
