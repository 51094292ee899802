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

    /** The operators' name for validateRefCache. */
    suspend fun perform(params: OperationParams) = validateRefCache(params)

    /** The operators' name for validateSecCache. */
    suspend fun performSecond(params: OperationParams) = validateSecCache(params)
}
