package enums

import android.graphics.Bitmap

/** The formats an image is saved in; value is what the settings store. */
enum class ExportFormat(@JvmField val value: Int, val format: Bitmap.CompressFormat) {
    /**
     * Values 0 to 2 are persisted, so existing ones must not change.
     */
    PNG(0, Bitmap.CompressFormat.PNG),
    JPEG(1, Bitmap.CompressFormat.JPEG),
    /**
     * The plain WEBP constant is deprecated from API 30 in favour of the lossy and lossless
     * variants.
     */
    @Suppress("DEPRECATION")
    WEBP(2, Bitmap.CompressFormat.WEBP);

    companion object {
        /**
         * Any value with no match gives PNG. For example, of(7) is PNG.
         */
        fun of(value: Int) = values().firstOrNull { it.value == value } ?: PNG
    }
}
