/*
 * Tests CoreUtils helpers under Robolectric: list builders, capacity growth, floor modulo, a
 * run-once lazy, exception suppression and posting to the main looper. Robolectric supplies the
 * main Looper that the last test idles by hand.
 */
package app.editor

import android.os.Looper
import app.errors.ThrowableSuppressor
import collect.CollectionsKt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CoreUtilsTest {
    @Test
    fun listHelpers() {
        assertTrue(CoreUtils.listOfItems<Int>().isEmpty())
        assertEquals(listOf(1, 2), CoreUtils.listOfItems(1, 2))
        val many = arrayListOf(1, 2, 3)
        // A list with several items comes back as the same instance.
        assertSame(many, CoreUtils.normalizeList(many))
        assertEquals(listOf(7), CoreUtils.normalizeList(arrayListOf(7)))
        // An empty list normalises to the same shared instance that listOfItems returns.
        assertSame(CoreUtils.normalizeList(arrayListOf<Int>()), CoreUtils.listOfItems<Int>())
        assertEquals(listOf(3, 4), CollectionsKt.toList(sequenceOf(3, 4)))
    }

    @Test
    fun capacityFloorModAndLazy() {
        // 2 grows to 3 and 6 to 9; 1 shl 30 gives Int.MAX_VALUE rather than one and a half times
        // its value, and -4 is returned unchanged.
        assertEquals(3, CoreUtils.expandCapacity(2))
        assertEquals(9, CoreUtils.expandCapacity(6))
        assertEquals(Int.MAX_VALUE, CoreUtils.expandCapacity(1 shl 30))
        assertEquals(-4, CoreUtils.expandCapacity(-4))
        // Unlike %, which gives -1 here, floorMod takes the divisor's sign: -7 = 3 × -3 + 2.
        assertEquals(2, CoreUtils.floorMod(-7, 3))
        assertEquals(1, CoreUtils.floorMod(7, 3))
        var calls = 0
        val lazy = CoreUtils.lazy { ++calls }
        // Reading value twice gives 1 + 1 - 1 = 1, and calls stays 1, so the initializer ran once.
        assertEquals(1, lazy.value + lazy.value - 1)
        assertEquals(1, calls)
    }

    @Test
    fun suppressedExceptions() {
        val main = IllegalStateException()
        // Suppressing an exception into itself adds nothing.
        CoreUtils.suppressException(main, main)
        assertEquals(0, main.suppressed.size)
        val other = RuntimeException()
        CoreUtils.suppressException(main, other)
        ThrowableSuppressor().addSuppressed(main, other)
        // other appears twice, once from each call, so neither call removes duplicates.
        assertEquals(listOf(other, other), main.suppressed.toList())
    }

    @Test
    fun postOnMainLooperRunsOnTheMainLooper() {
        var ranOn: Looper? = null
        CoreUtils.postOnMainLooper { ranOn = Looper.myLooper() }
        // The block has not run yet; it runs only once the main looper is idled.
        assertFalse(ranOn != null)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(Looper.getMainLooper(), ranOn)
    }
}
