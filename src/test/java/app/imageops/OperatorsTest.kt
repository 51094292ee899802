/*
 * Runs each ToolMode through ImageEngine on a 4 by 4 image of rgb(40, 80, 120) with one different
 * corner pixel, and checks the pixel at (1, 1). params builds OperationParams with the image, the
 * given layer, a white 4 by 4 bitmap and a fresh LayerParameters. The second test checks whether
 * ProcessorProvider.validateRefCache keeps, rebuilds or drops AppConfig.referenceCache.
 */
package app.imageops

import android.graphics.Bitmap
import android.graphics.Color
import app.bitmap.ProcessorProvider
import app.config.AppConfig
import app.config.OperationParams
import app.errors.ErrorLog
import app.model.EditorState
import imaging.ImageSize
import kotlinx.coroutines.runBlocking
import model.LayerParameters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import toolkit.ToolMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OperatorsTest {
    private fun image() = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.rgb(40, 80, 120))
        // Without this corner the red channel would be flat, and RANGE would have no spread to
        // stretch.
        setPixel(0, 0, Color.rgb(200, 10, 10))
    }

    private fun params(mode: EditorState, layer: LayerParameters = LayerParameters()) = OperationParams(
        image(), layer, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) },
        LayerParameters(), mode, 1f, 100, ErrorLog()
    )

    private fun run(tool: ToolMode, primary: Int = 0): Int {
        // The engine is given a lambda that builds its parameters.
        val engine = ImageEngine { params(EditorState.INDEPENDENT) }
        engine.prepare(1f)
        // ImageSize fills in 100 for the second bar and for intensity.
        val result = runBlocking { engine.process(ImageSize(tool, primary)) }!!
        // The returned bitmap is the same object the engine holds as its result.
        assertSame(result, engine.resultBitmap())
        return result.getPixel(1, 1)
    }

    private fun rgb(pixel: Int) = listOf(Color.red(pixel), Color.green(pixel), Color.blue(pixel))

    @Test
    fun eachOperatorChangesTheImage() {
        // Each channel becomes 255 minus itself: 255 - 40 = 215, 255 - 80 = 175, 255 - 120 = 135.
        assertEquals(listOf(215, 175, 135), rgb(run(ToolMode.INVERT)))
        assertEquals(listOf(0, 0, 0), rgb(run(ToolMode.BINARY, primary = 60)))
        // The red channel runs from 40 to 200 over the image.
        assertEquals(0, Color.red(run(ToolMode.RANGE)))
        // The reference cache (the image itself) and the secondary cache (white), averaged in.
        assertEquals(listOf(147, 167, 187), rgb(run(ToolMode.EXPOSURE)))
    }

    @Test
    fun kernelReusesAMatchingCacheAndRebuildsAStaleOne() = runBlocking {
        val layer = LayerParameters()
        val params = params(EditorState.INDEPENDENT, layer)
        ProcessorProvider.validateRefCache(params)
        val first = AppConfig.referenceCache!!
        ProcessorProvider.validateRefCache(params)
        // Unchanged parameters reuse the same cache object.
        assertSame(first, AppConfig.referenceCache)

        layer.rotation = 90f
        ProcessorProvider.validateRefCache(params)
        // A changed rotation makes the cache stale: a new one is built, and the old one's bitmap
        // is set to null.
        assertNotSame(first, AppConfig.referenceCache)
        assertNull(first.bitmap)

        ProcessorProvider.validateRefCache(params(EditorState.PRIMARY))
        // In PRIMARY mode the reference cache is dropped and its width is reset to 0.
        assertNull(AppConfig.referenceCache)
        assertEquals(0, AppConfig.referenceWidth)
    }
}
