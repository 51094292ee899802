package app.threading.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal object RestoreThreadElements : Function2<Any?, CoroutineContext.Element, Any?> {
    override fun invoke(state: Any?, element: CoroutineContext.Element): Any? {
        state as ThreadContextState
        if (element is ThreadContextElement<*>) {
            @Suppress("UNCHECKED_CAST")
            element as ThreadContextElement<Any?>
            // The value returned on install is stored at the same index as its element, so
            // restoreThreadContext can hand each one back. Sizing from threadContextSize keeps
            // count within the arrays.
            val old = element.updateThreadContext(state.context)
            state.values[state.count] = old
            state.contexts[state.count++] = element
        }
        return state
    }
}
