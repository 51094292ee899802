package app.imageops

import android.graphics.Bitmap
import app.config.AppConfig
import app.config.OperationParams
import imaging.ImageSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import toolkit.ToolMode

/**
 * Runs the chosen tool's operator over a working copy of the current image: prepare() takes the
 * inputs at a ratio of the full size, process() runs the operator on them, resultBitmap() is the
 * last result.
 */
class ImageEngine(private val inputs: (Float) -> OperationParams?) {
    private var threads = 1
    private var params: OperationParams? = null
    private var result: Bitmap? = null
    private var tool: ToolMode? = null
    private var operator: ImageOperator? = null

    fun setThreadCount(count: Int) {
        threads = count
    }

    /** The loader that makes a tool's operator ready. */
    fun forMode(mode: ToolMode) = Loader(mode)

    /**
     * Synchronized because a Loader's job and process can both call load from different threads.
     */
    @Synchronized
    private fun load(mode: ToolMode): ImageOperator {
        // The operator is rebuilt only when the tool changes, so the same tool reuses it.
        if (mode != tool) {
            operator = mode.operator()
            tool = mode
        }
        return operator!!
    }

    fun prepare(ratio: Float) {
        params = inputs(ratio)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun process(tools: ImageSize): Bitmap? {
        val operator = load(tools.mode())
        // Nothing runs before prepare or without a working bitmap; the result is null.
        val p = params ?: return null
        val working = p.bitmap ?: return null
        // At most `threads` pieces of this work run at once on the default pool.
        withContext(Dispatchers.Default.limitedParallelism(threads)) {
            operator.configure(p)
            // The working bitmap is set back after configure, as the operator contract requires,
            // so perform works on it.
            p.bitmap = working
            // The shared config takes the tool's values before perform reads them.
            AppConfig.apply(tools)
            operator.perform(p)
            operator.release()
        }
        result = working
        return working
    }

    fun resultBitmap() = result

    inner class Loader(private val mode: ToolMode) {
        var job: Job? = null

        fun start(scope: CoroutineScope) {
            job = scope.launch(Dispatchers.Default) { load(mode) }
        }
    }
}
