package app.coroutine

import kotlin.coroutines.Continuation
import app.coroutines.RestrictedContinuation
import app.editor.CoreUtils

// Runs block1 with the receiver on the first resume; a second resume returns the suspended result.
class SuspendLambda1(
    val completion1: Continuation<Any?>,
    completion: Continuation<Any?>?,
    val block1: Function2<Any?, Continuation<Any?>, Any?>,
    val receiver: Any?
) : RestrictedContinuation(completion) {
    private var label = 0
    override fun invokeSuspend(result: Any?): Any? {
        var o = result
        // Label 0 runs the block once; label 1 returns the value it resumed with; any later resume
        // throws.
        when (this.label) {
            0 -> {
                this.label = 1
                // Rethrows if the result is a failure.
                CoreUtils.throwOnFailure(o)

                // If the block suspends, this returns its suspension marker and the next resume
                // lands in label 1.
                o = block1(receiver, this)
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
