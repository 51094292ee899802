/*
 * Continuation base that holds a coroutine context and caches an intercepted continuation, which
 * releaseIntercepted hands back to the context's interceptor before storing a released marker.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

public abstract class IntercepedContinuation(
    completion: Continuation<Any?>?,
    private val _context: CoroutineContext?
) : ContinuationBase(completion) {
    /**
     * Takes the context from completion; with a null completion the context stays null and reading
     * context throws.
     */
    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    @Transient
    @JvmField
    var intercepted: Continuation<Any?>? = null

    override val context: CoroutineContext
        get() = _context!!

    override fun releaseIntercepted() {
        val i = intercepted
        if (i != null && i !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(i)
        }
        // Marks this continuation as released
        intercepted = ReleasedContinuation
    }
}
