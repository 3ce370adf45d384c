/*
 * Checks CoverImageLoader. A downloaded image comes back resized to 320 by 432 with transparent
 * rounded corners. An empty URL gives the previous cover again, and a failed download gives null.
 */
package sa.talrolor.iStoria.live_activity

import android.graphics.Bitmap
import android.graphics.Color
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import sa.talrolor.iStoria.LocalServer
import sa.talrolor.iStoria.WidgetHost

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CoverImageLoaderTest {

    @Test
    fun loadsARoundedCoverAndFallsBackToTheLastOne() = runBlocking {
        // A 400 by 600 PNG in one solid colour, served only at /cover.png.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        LocalServer.answer = { path -> if (path == "/cover.png") 200 to png else 404 to ByteArray(0) }
        val loader = CoverImageLoader(WidgetHost.app)

        val cover = loader.load(LocalServer.url + "cover.png")!!
        assertEquals(listOf(320, 432, Bitmap.Config.ARGB_8888), listOf(cover.width, cover.height, cover.config))
        // The corner pixel is fully transparent, which shows the rounding.
        assertEquals(0, Color.alpha(cover.getPixel(0, 0)))
        // The centre, 160 by 216, keeps the source colour.
        assertEquals(Color.RED, cover.getPixel(160, 216))
        // assertSame: the very same Bitmap object, not an equal copy.
        assertSame(cover, loader.load(""))
        // A 404 gives null rather than the last cover.
        assertNull(loader.load(LocalServer.url + "missing.png"))
    }
}
