/*
 * Checks how StorageCheckActivity gates on free storage. With enough space it forwards the launch
 * intent, with its data and extras, to MainActivity and finishes. With too little it starts
 * nothing and shows an Exit screen.
 */
package sa.talrolor.iStoria

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
class StorageCheckActivityTest {

    private fun freeMegabytes(megabytes: Double) {
        // Converts to 4096-byte blocks, so 301 MB gives 77056 blocks and 300.9 MB gives 77030.
        val blocks = (megabytes * 1024 * 1024 / 4096).toInt()
        // The blocks are registered as both free and available, with a total twice as large.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), blocks * 2, blocks, blocks)
    }

    @Test
    fun enoughStorageForwardsTheLaunchToMainActivity() {
        freeMegabytes(301.0)
        // A widget deep link with an extra, so the test can check that both pass through
        // unchanged.
        val launch = Intent(Intent.ACTION_VIEW, Uri.parse("istoria-en-app://goal_home_widget?path=login"))
            .putExtra("source", "widget")
        // create alone runs onCreate, and the forwarding has already happened by then.
        val controller = Robolectric.buildActivity(StorageCheckActivity::class.java, launch).create()

        val started = shadowOf(controller.get()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        // The flags must be exactly CLEAR_TOP, with no others added.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.flags)
        assertEquals("widget", started.getStringExtra("source"))
        assertEquals(launch.data, started.data)
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun lowStorageShowsTheExitScreen() {
        // 300.9 MB counts as 300 whole MB: not enough.
        freeMegabytes(300.9)
        val activity = Robolectric.buildActivity(StorageCheckActivity::class.java).create().get()

        assertEquals(null, shadowOf(activity).nextStartedActivity)
        val exit = activity.findViewById<Button>(R.id.btnExit)
        assertEquals("Exit", exit.text)
        exit.performClick()
        assertTrue(activity.isFinishing)
    }
}
