/*
 * prepareThreadContext installs a context's ThreadContextElements and returns a state that
 * restoreThreadContext takes back with the same context to undo them. That state is
 * noThreadElements for none, the single element's returned old value for one, or a
 * ThreadContextState for several.
 */
package app.threading.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

@JvmField
internal val noThreadElements = ThreadSymbol("NO_THREAD_ELEMENTS")

internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === noThreadElements) return
    if (oldState is ThreadContextState) {
        // Undone in reverse install order, so the last element installed is restored first.
        for (i in oldState.contexts.indices.reversed()) {
            val element = oldState.contexts[i]!!
            element.restoreThreadContext(context, oldState.values[i])
        }
    } else {
        val element = context.fold(null, FindThreadElement) as ThreadContextElement<Any?>
        element.restoreThreadContext(context, oldState)
    }
}

internal fun threadContextSize(context: CoroutineContext) =
    context.fold(0, CountThreadElements)

@Suppress("UNCHECKED_CAST")
internal fun prepareThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    var state = oldState
    if (state == null) state = threadContextSize(context)
    return when {
        state == 0 -> noThreadElements
        // An Int here is at least 2, since a single element comes back from the fold as itself.
        state is Int -> context.fold(ThreadContextState(context, state), RestoreThreadElements)
        else -> (state as ThreadContextElement<Any?>).updateThreadContext(context)
    }
}
