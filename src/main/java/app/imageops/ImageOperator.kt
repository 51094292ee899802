package app.imageops

import app.config.OperationParams

/**
 * An image operation: configure before the working bitmap is set, perform, then release.
 */
interface ImageOperator {
    suspend fun perform(opParams: OperationParams)
    fun release()
    /**
     * Optional; it does nothing by default.
     */
    fun configure(opParams: OperationParams) {}
}
