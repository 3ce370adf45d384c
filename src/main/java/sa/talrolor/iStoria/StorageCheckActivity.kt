/*
 * Decides at launch whether there is enough free internal storage. If more than 300 MB is free,
 * the launch intent's extras and data are forwarded to MainActivity and this screen closes.
 * Otherwise a storage-full screen is shown, and its button closes the whole task.
 */
package sa.talrolor.iStoria

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.widget.Button

class StorageCheckActivity : Activity() {

    companion object {
        private const val STORAGE_THRESHOLD_MB = 300L

        fun hasEnoughStorage(): Boolean {
            return try {
                val stats = StatFs(Environment.getDataDirectory().path)
                // Integer division by 1,048,576 drops fractions, so 300.9 MB becomes 300 and fails
                // the strict check.
                val availableMB = stats.availableBytes / (1024 * 1024)
                availableMB > STORAGE_THRESHOLD_MB
            } catch (e: Exception) {
                // If storage can't be read, allow through
                true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (hasEnoughStorage()) {
            launchMainActivity()
            return
        }

        // The theme must be set before setContentView so the layout inflates with it.
        setTheme(R.style.StorageFullTheme)
        setContentView(R.layout.activity_storage_full)

        findViewById<Button>(R.id.btnExit).setOnClickListener {
            finishAffinity()
        }
    }

    private fun launchMainActivity() {
        val mainIntent = Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            if (intent.extras != null) putExtras(intent.extras!!)
            if (intent.data != null) setData(intent.data)
        }
        startActivity(mainIntent)
        finish()
    }
}
