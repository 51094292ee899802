/*
 * Fold step from null that keeps the first ThreadContextElement met, or null if the context has
 * none.
 */
package app.threading.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal object FindThreadElement : Function2<Any?, CoroutineContext.Element, Any?> {
    override fun invoke(oldState: Any?, element: CoroutineContext.Element): Any? =
        (oldState as ThreadContextElement<*>?) ?: (element as? ThreadContextElement<*>)
}
