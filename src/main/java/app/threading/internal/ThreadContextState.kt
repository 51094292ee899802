/*
 * Keeps each installed element at the same index as the value its updateThreadContext returned;
 * count is the next free slot.
 */
package app.threading.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal class ThreadContextState(@JvmField val context: CoroutineContext, size: Int) {
    @JvmField
    var count = 0
    @JvmField
    val values = arrayOfNulls<Any>(size)
    @JvmField
    val contexts = arrayOfNulls<ThreadContextElement<Any?>>(size)
}
