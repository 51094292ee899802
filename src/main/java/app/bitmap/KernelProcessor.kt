package app.bitmap

import android.graphics.Bitmap
import app.config.OperationParams

/**
 * Validates the reference and secondary bitmap caches and scales bitmaps.
 */
interface KernelProcessor {
    suspend fun validateRefCache(params: OperationParams)
    suspend fun validateSecCache(params: OperationParams)
    suspend fun scaleBitmap(bitmap: Bitmap, scale: Float): Bitmap
}
