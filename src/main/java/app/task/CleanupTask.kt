package app.task

import android.content.Context
import app.gallery.MediaSaver
import app.media.ImageStorage

/**
 * Clears the work folder left by an earlier run, then the repository's selection.
 */
class CleanupTask(private val repository: MediaSaver, private val context: Context) : Runnable {
    override fun run() {
        // The temporary work folder is removed before the selection is cleared.
        ImageStorage.deleteDirectory(context, "Sampledev/MaxDRX/temp/")
        repository.clearSelection(context, null)
    }
}
