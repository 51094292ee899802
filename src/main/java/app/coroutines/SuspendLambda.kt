/*
 * Suspend lambda base carrying its arity for FunctionBase; without a completion it prints as a
 * lambda through Kotlin reflection, otherwise as its base continuation.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

public abstract class SuspendLambda(
    override public val arity : Int,
    completion : Continuation<Any?>?
) : IntercepedContinuation(completion), FunctionBase<Any?> {
    override fun toString(): String =
        if (completion == null)
            Reflection.renderLambdaToString(this)
        else
            super.toString()
}
