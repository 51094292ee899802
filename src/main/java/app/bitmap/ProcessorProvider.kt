/*
 * Maintains reference and secondary bitmap caches in AppConfig together with their dimensions,
 * computed as layer size times layer scale times the ratio. Both validate methods go through
 * getValidatedCache, which either reuses a matching buffer or rebuilds it by scaling and then
 * rotating the source.
 */
package app.bitmap

import android.graphics.Bitmap
import android.graphics.Matrix
import app.config.AppConfig
import app.config.CachedImageBuffer
import app.config.ImageBuffer
import model.LayerParameters
import app.config.OperationParams
import app.model.EditorState

/**
 * Default [KernelProcessor] implementation.
 */
object ProcessorProvider : KernelProcessor {
    /** The provider is itself the kernel. */
    val kernel: KernelProcessor get() = this

    override suspend fun validateRefCache(params: OperationParams) {
        // Outside INDEPENDENT mode the cache and sizes are reset; in that mode a null bitmap still
        // sets the cache to null but leaves the sizes untouched.
        AppConfig.referenceCache = if (params.mode != EditorState.INDEPENDENT) {
            AppConfig.referenceWidth = 0
            AppConfig.referenceHeight = 0
            null
        } else params.bitmap?.let { source ->
            AppConfig.referenceWidth = ((params.layer.width() * params.layer.scale()) * params.ratio).toInt()
            AppConfig.referenceHeight = ((params.layer.height() * params.layer.scale()) * params.ratio).toInt()
            getValidatedCache(
                cached = AppConfig.referenceCache,
                bitmap = source,
                layer = params.layer,
                processScale = params.ratio
            )
        }
    }

    override suspend fun validateSecCache(params: OperationParams) {
        // With no secondary bitmap nothing changes, so the old cache and sizes stay in place.
        val source = params.secondaryBitmap ?: return
        AppConfig.secondaryCache = getValidatedCache(
            cached = AppConfig.secondaryCache,
            bitmap = source,
            layer = params.secondaryLayer,
            processScale = params.ratio
        )
        AppConfig.secondaryWidth = ((params.secondaryLayer.width() * params.secondaryLayer.scale()) * params.ratio).toInt()
        AppConfig.secondaryHeight = ((params.secondaryLayer.height() * params.secondaryLayer.scale()) * params.ratio).toInt()
    }

    override suspend fun scaleBitmap(bitmap: Bitmap, scale: Float) = try {
        // Scales without filtering; a product below 1 truncates to 0, which createScaledBitmap
        // rejects.
        Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), false)
    } catch (oom: OutOfMemoryError) {
        throw oom
    }

    private suspend fun getValidatedCache(
        cached: ImageBuffer?,
        bitmap: Bitmap,
        layer: LayerParameters,
        processScale: Float
    ): ImageBuffer {
        bitmap.setHasAlpha(true)

        // The target size is the unrotated scaled size, e.g. a 400 by 300 source at ratio 0.5 and
        // layer scale 2 stays 400 by 300.
        val scaleFactor: Float = processScale * layer.scale()
        val targetH = (bitmap.height * scaleFactor).toInt()
        val targetW = (bitmap.width * scaleFactor).toInt()

        //if cache is valid then return it, else scale and rotate image and save to cache
        if (cached != null) {
            // A match returns the same buffer with no new bitmaps; a mismatch clears it before
            // rebuilding.
            if (cached.matches(processScale, targetW, targetH, layer.rotation(), layer.scale())) return cached
            cached.clear()
        }

        // scale
        val scaled = scaleBitmap(bitmap, processScale * layer.scale())
        scaled.setHasAlpha(true)

        // rotate
        val rotated = layer.rotation().let { angle ->
            scaled.setHasAlpha(true)
            // For angles that are not multiples of 90 the rotated bitmap is larger than targetW by
            // targetH, which record the size before rotation.
            val matrix = Matrix().apply { postRotate(angle) }
            Bitmap.createBitmap(scaled, 0, 0, scaled.width, scaled.height, matrix, true)
        }

        // save to cache
        return CachedImageBuffer(
            width = targetW,
            height = targetH,
            rotation = layer.rotation(),
            scale = layer.scale(),
            refScale = processScale
        ).apply {
            synchronized(this) { this.bitmap = rotated }
        }
    }
}
