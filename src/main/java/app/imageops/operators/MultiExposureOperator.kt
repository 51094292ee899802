package app.imageops.operators

import com.tsehsrah.imageops.imageOperations.utilities.CPPfuns
import app.config.AppConfig
import app.config.OperationParams
import app.config.OperationSettings
import app.imageops.ImageOperator
import app.model.EditorState
import app.bitmap.KernelProcessor
import app.bitmap.NativeImageLib
import app.bitmap.ProcessorProvider
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Runs both processor passes at the same time, then a native three-bitmap pass whose target
 * depends on the mode.
 */
class MultiExposureOperator : ImageOperator {
	/**
	 * إجراء عملية المعالجة متعددة التعريض
	 * Perform multi-exposure processing
	 * @param opParams معلمات العملية | Operation parameters
	 */
	override suspend fun perform(opParams: OperationParams) {
		val bitmap = opParams.bitmap ?: return
		coroutineScope {
			// تشغيل المهام المتوازية | Run parallel tasks
			listOf(
				async {
					try {
						// Each pass catches its own out-of-memory error, so one failure neither
						// cancels the other nor stops the native step.
						processor.perform(opParams)
					} catch (e: OutOfMemoryError) {
						opParams.errorHandler().report(error = e)
					}
				},
				async {
					try {
						processor.performSecond(opParams)
					} catch (e: OutOfMemoryError) {
						opParams.errorHandler().report(error = e)
					}
				}
			).awaitAll()
			
			// تحديد الصورة المستهدفة بناءً على الوضع | Determine target bitmap based on the mode
			val targetBitmap = when (opParams.mode) {
				// Sets first and second to their own current values before reading the last
				// buffer.
				EditorState.SECONDARY -> {
					settings.setFirst(settings.first())
					settings.setSecond(settings.second())
					settings.lastBuffer()?.bitmap
				}
				// In INDEPENDENT mode the target is the reference buffer. In PRIMARY mode it is the
				// input bitmap.
				EditorState.INDEPENDENT -> settings.buffer()?.bitmap
				else -> bitmap
			}
			
			// تنفيذ المعالجة الأصلية إذا كان حجم الصورة متوفرًا
			// Run native processing if image size is available
			val imageSize = opParams.imageSize()
			// If the size, the target or the last buffer is missing, the native step is skipped
			// without any report.
			if (imageSize != null && targetBitmap != null) {
				val secondBitmap = settings.lastBuffer()?.bitmap
				if (secondBitmap != null) {
					nativeLib.eXP2ProcJNI(
						bitmap,
						targetBitmap,
						secondBitmap,
						imageSize.width(),
						imageSize.height(),
						settings.alpha(),
						settings.beta(),
						settings.first(),
						settings.second(),
						imageSize.scale(),
						opParams.quality()
					)
				}
			}
		}
	}
	
	/**
	 * إعداد معلمات العملية مع مسح الأخطاء وإعادة تعيين الإعدادات
	 * Configure operation parameters with error clearing and settings reset
	 * @param opParams معلمات العملية | Operation parameters
	 */
	override fun configure(opParams: OperationParams) {
		super.configure(opParams)
		// Clears earlier errors so that only reports from this run stay after configuration.
		opParams.errorHandler().clear()
		// The settings come from the shared AppConfig, so a reset here also affects every other
		// holder of AppConfig.settings.
		settings.reset()
	}
	
	/**
	 * تحرير الموارد عند الانتهاء (إعادة تعيين الإعدادات)
	 * Release resources when done (reset settings)
	 */
	override fun release() {
		settings.reset()
	}
	
	/**
	 * الإعدادات الخاصة بعملية تعدد التعريض
	 * Settings for the multi-exposure operation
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
