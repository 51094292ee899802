/*
 * Records a node's owning heap and slot; removal resets them to null and -1.
 */
package app.threading.internal

internal interface HeapNode {
    var heap: ThreadSafeHeap<*>?
    var index: Int
}
