/*
 * Runs the whole app on a Robolectric device by hand. It launches StorageCheckActivity as the
 * launcher would and places one widget. When a token is given, it saves the token and waits for
 * GoalWorker's refresh. It then launches again with little free storage. Each stage prints what it
 * reached and saves a PNG of the widget or screen under target/. The token comes from the
 * user_token system property, and the refresh stage is skipped without it; WidgetHost supplies the
 * placement and the waits.
 */
package sa.talrolor.iStoria

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.view.View
import androidx.startup.InitializationProvider
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowStatFs

/**
 * Starts the app here (./start): Robolectric is the Android device, and this does only the host's part.
 * Not a test: the default test run leaves it out. The backend is the one that goal.api.url names.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
class AppHost {
    private val app = WidgetHost.app

    /**
     * Registers the size as whole 4096-byte blocks, all of them free and available; for example,
     * 200 MB gives 51200 blocks.
     */
    private fun freeStorage(bytes: Long) = (bytes / 4096).toInt().let {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), it, it, it)
    }

    private fun picture(view: View, name: String, widthDp: Int, heightDp: Int) {
        val density = app.resources.displayMetrics.density
        // Converts dp to pixels at xhdpi's density of 2, so 330 by 140 dp becomes 660 by 280
        // pixels.
        val (width, height) = (widthDp * density).toInt() to (heightDp * density).toInt()
        // The view has no parent to size it, so it is measured and laid out to exactly that size
        // before it is drawn.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: target/$name.png")
    }

    /**
     * Line breaks are flattened so that each text prints on one line.
     */
    private fun widgetTexts(id: Int) = WidgetHost.textViews(WidgetHost.view(id)!!).map { it.text.toString().replace("\n", " ") }

    @Test
    fun start() {
        // The device installs the app's providers as its process starts: androidx.startup initialises WorkManager.
        Robolectric.setupContentProvider(InitializationProvider::class.java)

        // The launcher opens the app, with this machine's free storage as the device's.
        freeStorage(File(".").usableSpace)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val check = Robolectric.buildActivity(StorageCheckActivity::class.java, launcher).setup().get()
        // Prints the activity that the check started, or the check's own class when it started
        // none.
        println("Launch reached: " + (shadowOf(check).nextStartedActivity?.component?.className ?: check.javaClass.name))

        // The home screen places one widget; WorkManager runs GoalWorker, with no token saved yet.
        val id = 1
        WidgetHost.bind(id)
        // No token is stored yet, so the worker's run leaves the sign-in layout and its Login
        // text.
        WidgetHost.shown(id, "Login")
        println("Widget before sign-in: " + widgetTexts(id))
        picture(WidgetHost.view(id)!!, "widget-sign-in", 330, 140)

        // The Flutter side saves the signed-in user's token; WorkManager retries GoalWorker after its back-off.
        val token = System.getProperty("user_token").orEmpty()
        if (token.isNotEmpty()) {
            app.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE).edit().putString("user_token", token).commit()
            // Each try adds one second of looper time and a 200 ms real sleep, and waitFor allows
            // 300 tries.
            WidgetHost.waitFor("the refresh") {
                // WorkManager's clock is the machine's: the looper's and the real time both pass.
                shadowOf(app.mainLooper).idleFor(Duration.ofSeconds(1))
                Thread.sleep(200)
                // Done once Login is gone and more than one text shows; the second condition rules
                // out the title-only loading layout.
                widgetTexts(id).takeIf { "Login" !in it && it.size > 1 }
            }
            println("Widget after the refresh: " + widgetTexts(id))
            picture(WidgetHost.view(id)!!, "widget-goal", 330, 140)
        }

        // Low free storage: the check shows its own screen.
        freeStorage(200L * 1024 * 1024)
        val full = Robolectric.buildActivity(StorageCheckActivity::class.java, launcher).setup().get()
        // A phone-sized picture of the whole window, 360 by 640 dp.
        picture(full.window.decorView, "storage-full", 360, 640)
    }
}
