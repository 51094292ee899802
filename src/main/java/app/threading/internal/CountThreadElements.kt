/*
 * As a fold step from 0 it yields 0 with no ThreadContextElement, the element itself with one, and
 * their count with two or more.
 */
package app.threading.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal object CountThreadElements : Function2<Any?, CoroutineContext.Element, Any?> {
    override fun invoke(oldState: Any?, element: CoroutineContext.Element): Any? {
        if (element is ThreadContextElement<*>) {
            val i = if (oldState is Int) oldState else 1
            return if (i == 0) element else i + 1
        }
        return oldState
    }
}
