package app.config

import android.graphics.Bitmap
import app.errors.ErrorLog
import app.model.EditorState
import model.LayerParameters

/**
 * One operator run: the working bitmap, the reference layer (built from the working bitmap in
 * INDEPENDENT mode), the secondary image and layer, the processing ratio and the quality.
 */
class OperationParams(
    var bitmap: Bitmap?,
    val layer: LayerParameters,
    val secondaryBitmap: Bitmap?,
    val secondaryLayer: LayerParameters,
    val mode: EditorState,
    val ratio: Float,
    private val quality: Int,
    private val errors: ErrorLog,
) {
    /** The working bitmap's size and the ratio in percent; null without a bitmap. */
    fun imageSize(): Size? = bitmap?.let { Size(it.width, it.height, (ratio * 100).toInt()) }

    /**
     * The editor's error sink for this run.
     */
    fun errorHandler() = errors

    fun quality() = quality

    /**
     * The ratio is kept as a whole percent, and toInt truncates: 0.5 becomes 50, and 0.333 becomes
     * 33.
     */
    class Size(private val width: Int, private val height: Int, private val scale: Int) {
        fun width() = width
        fun height() = height
        fun scale() = scale
    }
}
