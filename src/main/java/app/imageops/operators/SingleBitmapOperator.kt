package app.imageops.operators

import com.tsehsrah.imageops.imageOperations.utilities.CPPfuns
import app.config.OperationParams
import app.imageops.ImageOperator
import app.bitmap.NativeImageLib

/**
 * Unlike the other operators, this one skips the kernel processor and makes a single native call.
 */
class SingleBitmapOperator : ImageOperator {
	/**
	 * معالجة الصورة مباشرة عبر المكتبة الأصلية
	 * Process the bitmap in place through the native library
	 * @param opParams معلمات العملية | Operation parameters
	 */
	override suspend fun perform(opParams: OperationParams) {
		val imageSize = opParams.imageSize()
		val bitmap = opParams.bitmap
		// A missing size or bitmap makes the whole operation a silent no-op.
		if (imageSize != null && bitmap != null) {
			nativeLib.dRProcJNI(
				bitmap,
				imageSize.width(),
				imageSize.height(),
				opParams.quality()
			)
		}
	}
	
	/**
	 * تحرير الموارد عند الانتهاء (فارغ حاليًا)
	 * Release resources when done (currently empty)
	 */
	override fun release() {
	
	}
	
	/**
	 * إعداد معلمات العملية مع مسح الصورة
	 * Configure operation parameters with bitmap clearing
	 * @param opParams معلمات العملية | Operation parameters
	 */
	override fun configure(opParams: OperationParams) {
		// The bitmap is cleared after the base configuration, so perform sees null until a caller
		// sets a new one.
		super.configure(opParams)
		opParams.bitmap = null
	}
	
	/**
	 * مكتبة الصور الأصلية لأداء العمليات
	 * Native image library for performing operations
	 */
	private val nativeLib: NativeImageLib = CPPfuns
}
