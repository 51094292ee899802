/*
 * Worked examples for DefaultImageGeometry, MovingAverageFilter and PreviewStateImpl.
 * MovingAverageFilter is an object whose history carries over between calls, so the order of the
 * asserts in that test matters.
 */
package app.media

import app.preview.PreviewStateImpl
import decoding.BinaryDecoder
import enums.PreviewMode
import model.LayerParameters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ModelsTest {
    @Test
    fun geometryWorkedExamples() {
        // Rotating (10, 0) by 90 degrees gives (0, -10).
        assertEquals(0 to -10, DefaultImageGeometry.rotatePoint(10, 0, 90.0, 1f))
        assertEquals(0.5f, DefaultImageGeometry.calculateScale(2000, 1000, 500, 2f))
        assertEquals(1f, DefaultImageGeometry.calculateScale(100, 50, 500, 0.5f))
        // 180 degrees less -90 is 270, folded to -90.
        assertEquals(45f, DefaultImageGeometry.calculateAngle(2, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f))
    }

    @Test
    fun movingAverageCountsTheNewestTwiceOverAtMostFourteen() {
        // The newest value counts twice over n + 1: 10 gives 20 / 2 = 10, then 20 gives 50 / 3 =
        // 16, then 30 gives 90 / 4 = 22.
        assertEquals(10, MovingAverageFilter.smooth(10))
        assertEquals(16, MovingAverageFilter.smooth(20))
        assertEquals(22, MovingAverageFilter.smooth(30))
        // Fourteen zeros push every earlier value out of the window.
        repeat(14) { MovingAverageFilter.smooth(0) }
        // 13 zeros and 1000 remain: (1000 + 1000) / 15.
        assertEquals(133, MovingAverageFilter.smooth(1000))
    }

    @Test
    fun previewStateKeepsOneParameterSetPerMode() {
        val state = PreviewStateImpl(BinaryDecoder)
        val preview = LayerParameters(panX = 5)
        // As the asserts show, the parameters passed in are kept for the mode being left, and the
        // new mode starts with its own default set.
        state.update(preview, PreviewMode.REFERENCE)
        assertEquals(PreviewMode.REFERENCE, state.mode)
        assertEquals(0, state.activeParameters.panX)
        state.update(null, PreviewMode.SECONDARY)
        // A null update leaves the mode unchanged.
        assertEquals(PreviewMode.REFERENCE, state.mode)
        state.update(state.activeParameters, PreviewMode.PREVIEW)
        // Switching back to PREVIEW restores the very object that was stored for it.
        assertSame(preview, state.activeParameters)
    }
}
