/*
 * Turns a two-argument block into a continuation that can run only once. The first invokeSuspend
 * call runs block2 with receiver and this object. The second call returns the resumed result. The
 * label field fixes that order, and a third call throws.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import app.coroutines.IntercepedContinuation
import app.editor.CoreUtils

// Same as SuspendLambda1, for a completion that carries its own coroutine context.
class SuspendLambda2(
    val completion1: Continuation<Any?>,
    val context1: CoroutineContext,
    completion: Continuation<Any?>?,
    context: CoroutineContext,
    val block2: Function2<Any?, Continuation<Any?>, Any?>,
    val receiver: Any?
) : IntercepedContinuation(completion, context) {
    /**
     * Step counter: 0 before the block runs, 1 while waiting for the resume, 2 once finished.
     */
    private var label = 0
    override fun invokeSuspend(result: Any?): Any? {
        var o = result
        when (this.label) {
            0 -> {
                this.label = 1
                // Rethrows if the result is a failure.
                CoreUtils.throwOnFailure(o)
                // Passing this as the continuation lets the block resume this object, which then
                // takes branch 1.
                o = block2(receiver, this)
            }
            1 -> {
                this.label = 2
                CoreUtils.throwOnFailure(o)

                return o
            }
            else -> throw IllegalStateException("This coroutine had already completed".toString())
        }
        return o
    }
}
