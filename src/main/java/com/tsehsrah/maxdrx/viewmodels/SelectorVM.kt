package com.tsehsrah.maxdrx.viewmodels

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.errors.ErrorReporter
import app.gallery.MediaSaver
import app.preview.NamedBitmap
import app.viewmodel.work.updateSelectionList
import decoding.Decoder
import enums.ErrorType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The strip of work images: adding (through a pick), choosing the image to edit, the reference and
 * secondary images, replacing and deleting.
 */
class SelectorVM(
    @JvmField val application: Application,
    @JvmField val provider: Decoder,
    @JvmField val repository: MediaSaver,
) : AndroidViewModel(application) {
    val pickRequest = MutableLiveData(false)
    val imageList = MutableLiveData<List<NamedBitmap>>(emptyList())
    val selectedImage = MutableLiveData<Int?>(null)
    val previewBitmap = MutableLiveData<Bitmap?>()
    /**
     * Lazy, so the LiveData is created on first read.
     */
    @JvmField val secondaryImage = lazy { MutableLiveData<Bitmap?>() }
    /**
     * -1 means no reference.
     */
    val reference = MutableLiveData(-1)
    val message = lazy { MutableLiveData<String>() }
    private val tasks = MutableStateFlow(0)

    /** Files are being written or the strip is being updated. */
    val loading = repository.getWorkCountFlow().combine(tasks) { files, updates -> files + updates > 0 }.asLiveData()

    init {
        // previews lives in the companion, so each new SelectorVM starts from an empty strip.
        previews.clear()
        repository.initialize(application)
        viewModelScope.launch {
            // Null positions are skipped, and each new one marks the strip busy before it is
            // updated.
            repository.getAddedPositionFlow().filterNotNull().collect { index ->
                markBusy()
                updateSelectionList(this@SelectorVM, index)
            }
        }
    }

    fun imageAt(index: Int) = previews[index]

    /** Shows the image in the editor; null shows none. */
    fun setImageForEditor(index: Int?, confirm: Boolean) {
        if (index == null) repository.clearSelection(application, null)
        else repository.setSelected(application, index, confirm)
        selectedImage.value = index
    }

    /** Takes the image as the reference; -1 drops the reference. */
    fun selectReference(index: Int) {
        reference.value = index
        if (index >= 0) repository.setReference(application, index) else repository.reset()
    }

    /** Picks an image into the slot. */
    fun requestPickAt(index: Int) {
        // Stored in the companion, so every SelectorVM sees the same slot.
        IMAGE_SLOT = index
        pickRequest.value = true
    }

    fun handleOutOfMemory(tag: String) {
        // Only the tag is given, so the error and message are left out.
        ErrorReporter.report(provider.errorLog(), ErrorType.OutOfMemory, tag = tag)
    }

    fun markBusy() = tasks.update { it + 1 }

    /** The strip shows the list as it is now. */
    fun markIdle() {
        // toList posts a copy, so later changes to previews do not alter the list already shown.
        imageList.postValue(previews.toList())
        // Never drops below zero, even with more idle calls than busy ones.
        tasks.update { maxOf(0, it - 1) }
    }

    companion object {
        /** The slot the next picked image is written to. */
        @JvmField
        var IMAGE_SLOT = 0

        /** The strip's images, in slot order. */
        @JvmField
        val previews = mutableListOf<NamedBitmap>()
    }
}
