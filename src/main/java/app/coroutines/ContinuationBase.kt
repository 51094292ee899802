package app.coroutines

import app.editor.CoreUtils
import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * The resume loop of a suspend state machine. Each step runs invokeSuspend with the value it was
 * resumed with (a failure arrives as a Result failure); a finished step hands its outcome to its
 * completion, looping over completions that are state machines themselves.
 */
public abstract class ContinuationBase(
    public val completion: Continuation<Any?>?
) : Continuation<Any?>, CallerFrame, Serializable {

    final override fun resumeWith(result: Result<Any?>) {
        var current = this
        // A failure is wrapped by CoreUtils.toFailure, so invokeSuspend receives it as a value
        // rather than as a thrown exception.
        var param: Any? = result.exceptionOrNull()?.let { CoreUtils.toFailure(it) } ?: result.getOrNull()
        while (true) {
            // A completion is required; a null one throws here.
            val completion = current.completion!!
            val outcome: Result<Any?> = try {
                val value = current.invokeSuspend(param)
                // The step suspended and will be resumed later, so the loop stops without touching
                // the completion.
                if (value === COROUTINE_SUSPENDED) return
                Result.success(value)
            } catch (exception: Throwable) {
                Result.failure(exception)
            }
            // The step has finished, so its intercepted continuation is released before its
            // outcome moves on.
            current.releaseIntercepted()
            // Looping here instead of calling completion.resumeWith keeps the stack flat across
            // nested state machines.
            if (completion is ContinuationBase) {
                current = completion
                param = outcome.exceptionOrNull()?.let { CoreUtils.toFailure(it) } ?: outcome.getOrNull()
            } else {
                completion.resumeWith(outcome)
                return
            }
        }
    }

    protected abstract fun invokeSuspend(result: Any?): Any?

    protected open fun releaseIntercepted() {}

    public open fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")

    override val callerFrame: CallerFrame?
        get() = completion as? CallerFrame
}
