package app.imageops.operators

import com.tsehsrah.imageops.imageOperations.utilities.CPPfuns
import app.config.AppConfig
import app.config.OperationParams
import app.imageops.ImageOperator
import app.bitmap.KernelProcessor
import app.bitmap.NativeImageLib
import app.bitmap.ProcessorProvider

/**
 * Runs the shared kernel processor first, then the native binary pass over the same bitmap.
 */
class BinaryOperator : ImageOperator {
	/**
	 * إجراء عملية المعالجة الثنائية (ثنائية الصورة)
	 * Perform binary image processing
	 * @param opParams معلمات العملية | Operation parameters
	 */
	override suspend fun perform(opParams: OperationParams) {
		// Without a size or a bitmap there is nothing to process, so the call returns without
		// reporting anything.
		val imageSize = opParams.imageSize() ?: return
		val bitmap = opParams.bitmap ?: return
		try {
			processor.perform(opParams)
		} catch (e: OutOfMemoryError) {
			// Out-of-memory is only reported here, and the native pass below still runs on the
			// bitmap.
			opParams.errorHandler().report(error = e)
		}
		// When AppConfig.referenceCache is null, the input bitmap is also passed as the second
		// bitmap.
		nativeLib.bINProcJNI(
			bitmap,
			AppConfig.referenceCache?.bitmap ?: bitmap,
			imageSize.width(),
			imageSize.height(),
			AppConfig.paramA,
			AppConfig.paramB,
			opParams.quality()
		)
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
		super.configure(opParams)
		opParams.bitmap = null
	}
	
	/**
	 * المعالج الأساسي للمعالجة الثنائية
	 * Core processor for binary image processing
	 */
	private val processor: KernelProcessor = ProcessorProvider.kernel
	
	/**
	 * مكتبة الصور الأصلية لأداء العمليات
	 * Native image library for performing operations
	 */
	private val nativeLib: NativeImageLib = CPPfuns
}
