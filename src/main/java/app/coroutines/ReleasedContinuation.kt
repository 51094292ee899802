package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * Stands in the intercepted slot of a continuation whose work is over.
 */
internal object ReleasedContinuation : Continuation<Any?> {
    /**
     * Any use after release fails loudly instead of resuming work that has already finished.
     */
    override val context: CoroutineContext
        get() = error("This continuation is already complete")

    override fun resumeWith(result: Result<Any?>) {
        error("This continuation is already complete")
    }
}
