/*
 * Tests prepareThreadContext and restoreThreadContext on contexts with no elements, one element
 * and several elements, and tests how ThreadSafeHeap orders, removes and locks. The two context
 * functions are used as a pair: restore takes the state that prepare returned and undoes each
 * element with it. The heap tests use Node, whose heap and index fields the heap fills in itself
 * and clears again.
 */
package app.threading.internal

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.asContextElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ThreadContextTest {
    /**
     * Writes each install and each restore to a shared log, so the order of calls across several
     * elements can be read back. Its key is a new object for each instance, so three Logged
     * elements combine into one context instead of replacing one another.
     */
    private class Logged(val name: String, val log: MutableList<String>) : ThreadContextElement<String> {
        override val key = object : CoroutineContext.Key<Logged> {}
        /**
         * The name returned here comes back as oldState in restoreThreadContext, so each restore
         * in the log names the value that was set.
         */
        override fun updateThreadContext(context: CoroutineContext) = name.also { log += "set $it" }
        override fun restoreThreadContext(context: CoroutineContext, oldState: String) { log += "restore $oldState" }
    }

    @Test
    fun elementsAreInstalledThenRestoredInReverseOrder() {
        val log = mutableListOf<String>()
        val context = Logged("a", log) + Logged("b", log) + Logged("c", log)
        assertEquals(3, threadContextSize(context))
        val state = prepareThreadContext(context, null)
        assertEquals(listOf("set a", "set b", "set c"), log)
        restoreThreadContext(context, state)
        // Restoring runs last in, first out (c, then b, then a), so each element undoes its change
        // on top of what the earlier ones left.
        assertEquals(listOf("restore c", "restore b", "restore a"), log.drop(3))
    }

    @Test
    fun singleElementAndEmptyContext() {
        val local = ThreadLocal<String>().apply { set("before") }
        val context = local.asContextElement("inside")
        val state = prepareThreadContext(context, null)
        assertEquals("inside", local.get())
        restoreThreadContext(context, state)
        assertEquals("before", local.get())

        // An empty context must return the shared noThreadElements marker itself, and restoring
        // with that marker must do nothing and must not throw.
        assertSame(noThreadElements, prepareThreadContext(EmptyCoroutineContext, null))
        restoreThreadContext(EmptyCoroutineContext, noThreadElements)
    }

    /**
     * A heap entry ordered by value. An index of -1 and a null heap mark a node that is in no
     * heap, and removeAt is expected to put both back.
     */
    private class Node(val value: Int) : HeapNode, Comparable<Node> {
        override var heap: ThreadSafeHeap<*>? = null
        override var index = -1
        override fun compareTo(other: Node) = value.compareTo(other.value)
    }

    /**
     * Takes from the heap until takeFirst returns null, so the list holds every node in the order
     * the heap gives them out.
     */
    private fun ThreadSafeHeap<Node>.drain() = generateSequence { takeFirst() }.map { it.value }.toList()

    @Test
    fun heapHandsNodesBackInOrder() {
        val heap = ThreadSafeHeap<Node>()
        // The input is unsorted and ends with 0, so the test also checks that a new minimum added
        // last moves to the top.
        listOf(5, 1, 4, 2, 3, 9, 0).forEach { heap.add(Node(it)) }
        assertEquals(0, heap.peek()!!.value)
        assertEquals(listOf(0, 1, 2, 3, 4, 5, 9), heap.drain())
        assertNull(heap.takeFirst())
    }

    @Test
    fun removingFromTheMiddleKeepsHeapOrder() {
        val heap = ThreadSafeHeap<Node>()
        val nodes = listOf(1, 8, 2, 9, 10, 3, 4).map { Node(it) }
        nodes.forEach { heap.add(it) }
        // The node is found through its own index field, so the heap must keep each node's index
        // up to date as it moves entries around.
        val removed = heap.removeAt(nodes[1].index)
        assertEquals(8, removed.value)
        assertNull(removed.heap)
        assertEquals(-1, removed.index)
        // The six remaining nodes still come out sorted, without 8.
        assertEquals(listOf(1, 2, 3, 4, 9, 10), heap.drain())
    }

    @Test
    fun addWaitsForTheLockThatTakeFirstHolds() {
        val heap = ThreadSafeHeap<Node>()
        val adder = Thread { heap.add(Node(1)) }
        // While the test holds the heap's monitor, the adder cannot finish. This shows that add
        // locks on the heap object itself, so the heap must still be empty after 200 ms.
        synchronized(heap) {
            adder.start()
            adder.join(200)
            assertTrue(heap.isEmpty())
        }
        // Once the monitor is released, the pending add completes.
        adder.join()
        assertEquals(listOf(1), heap.drain())
    }
}
