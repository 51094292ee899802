package app.imageops.operators

import com.tsehsrah.imageops.imageOperations.utilities.CPPfuns
import app.config.AppConfig
import app.config.OperationParams
import app.config.OperationSettings
import app.imageops.ImageOperator
import app.bitmap.KernelProcessor
import app.bitmap.NativeImageLib
import app.bitmap.ProcessorProvider

/**
 * The order matches the binary operator: kernel processor first, then native inversion with the
 * values from the shared settings.
 */
class InvertOperator : ImageOperator {
	/**
	 * إجراء عملية عكس الصورة
	 * Perform image inversion
	 * @param opParams معلمات العملية | Operation parameters
	 */
	override suspend fun perform(opParams: OperationParams) {
		// Both values must be present, otherwise the method returns early with no error report.
		val imageSize = opParams.imageSize() ?: return
		val bitmap = opParams.bitmap ?: return
		try {
			processor.perform(opParams)
		} catch (e: OutOfMemoryError) {
			// Out-of-memory is swallowed after reporting, so inversion can run on a bitmap the
			// processor never finished.
			opParams.errorHandler().report(error = e)
		}
		nativeLib.iNVProcJNI(
			bitmap,
			settings.buffer()?.bitmap ?: bitmap,
			imageSize.width(),
			imageSize.height(),
			settings.alpha(),
			settings.beta(),
			opParams.quality()
		)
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
	 * تحرير الموارد عند الانتهاء (فارغ حاليًا)
	 * Release resources when done (currently empty)
	 */
	override fun release() {
	
	}
	
	/**
	 * إعدادات العملية
	 * Operation settings
	 */
	private val settings: OperationSettings = AppConfig.settings
	
	/**
	 * المعالج الأساسي الذي يقوم بالمعالجة
	 * Core processor that handles processing
	 */
	private val processor: KernelProcessor = ProcessorProvider.kernel
	
	/**
	 * مكتبة الصور الأصلية لأداء العمليات
	 * Native image library for performing operations
	 */
	private val nativeLib: NativeImageLib = CPPfuns
}
