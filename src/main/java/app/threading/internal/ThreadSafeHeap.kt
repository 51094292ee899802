/*
 * Each node stores its slot in index, kept current by every swap, so removeAt can delete any node
 * without searching. Only add and takeFirst take the lock; peek, removeAt, siftUp and swap run
 * unguarded.
 */
package app.threading.internal

/**
 * Array-backed min-heap: the parent of slot k is (k - 1) / 2, and its children are 2k + 1 and 2k +
 * 2. add and takeFirst take the lock.
 */
internal class ThreadSafeHeap<T>() where T : HeapNode, T : Comparable<T> {
    @Volatile
    private var _size = 0
    @JvmField
    var heap: Array<HeapNode?>? = null

    @Synchronized
    fun add(node: T) {
        node.heap = this
        var a = heap
        if (a == null) {
            // The first add allocates four slots; a full array then doubles, so the fifth add
            // grows it to eight.
            a = arrayOfNulls<HeapNode>(4)
            heap = a
        } else if (_size >= a.size) {
            a = a.copyOf(_size * 2)
            heap = a
        }
        a[_size] = node
        node.index = _size
        _size++
        siftUp(_size - 1)
    }

    fun peek(): T? = heap?.get(0) as T?

    fun isEmpty(): Boolean = _size == 0

    fun removeAt(index: Int): T {
        val a = heap!!
        _size--
        var i = index
        if (i < _size) {
            // The last node fills the hole, then moves up if smaller than its new parent, or
            // otherwise down toward its smaller child.
            swap(i, _size)
            val j = (i - 1) / 2
            if (i > 0 && (a[i] as T)!! < (a[j] as T)!!) {
                swap(i, j)
                siftUp(j)
            } else {
                while (true) {
                    var k = 2 * i + 1
                    if (k >= _size) break
                    if (k + 1 < _size && (a[k + 1] as T)!! < (a[k] as T)!!) k++
                    if ((a[i] as T)!!.compareTo(a[k] as T) <= 0) break
                    swap(i, k)
                    i = k
                }
            }
        }

        // After the swap the removed node sits at the old last slot, which is nulled so peek sees
        // null on an empty heap.
        val removedNode = a[_size] as T

        removedNode.heap = null
        removedNode.index = -1
        a[_size] = null

        return removedNode
    }

    fun takeFirst(): T? = synchronized(this) { if (_size > 0) removeAt(0) else null }

    fun siftUp(i: Int) {
        var k = i
        while (k > 0) {
            val a = heap!!
            val j = (k - 1) / 2
            if ((a[j] as T)!!.compareTo(a[k] as T) <= 0) break
            swap(k, j)
            k = j
        }
    }

    fun swap(i: Int, j: Int) {
        val a = heap!!
        val ai = a[i] as T
        val aj = a[j] as T
        a[i] = aj
        a[j] = ai
        ai.index = j
        aj.index = i
    }
}
