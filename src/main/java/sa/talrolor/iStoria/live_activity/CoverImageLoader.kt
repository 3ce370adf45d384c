/*
 * Loads a cover image from a URL as a rounded-corner bitmap and keeps the two most recently used
 * results in memory. load checks the cache, then runs the blocking Glide fetch on the IO
 * dispatcher. It stores each success and remembers it as the last loaded cover, and that last
 * cover is used as a fallback for blank URLs. A failed fetch is logged rather than thrown.
 */
package sa.talrolor.iStoria.live_activity

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CoverImageLoader(
    private val context: Context,
) {
    // Access-ordered LRU keeping only the most recently used covers.
    private val cache =
        object : LinkedHashMap<String, Bitmap>(MAX_CACHE_ENTRIES, 0.75f, true) {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Bitmap>): Boolean =
                size > MAX_CACHE_ENTRIES
        }
    private var lastUrl: String? = null
    private var lastBitmap: Bitmap? = null

    /**
     * A null or empty URL returns the last fetched cover, so the display keeps its previous image.
     * A failed fetch falls back to that cover only when it came from the same URL; otherwise it
     * returns null.
     */
    suspend fun load(coverUrl: String?): Bitmap? {
        if (coverUrl.isNullOrEmpty()) {
            return lastBitmap
        }

        cache[coverUrl]?.let { return it }

        val bitmap =
            try {
                withContext(Dispatchers.IO) {
                    fetchRounded(coverUrl)
                }
            } catch (e: Throwable) {
                Log.e(TAG, "Cover load failed", e)
                null
            }

        if (bitmap != null) {
            cache[coverUrl] = bitmap
            lastUrl = coverUrl
            lastBitmap = bitmap
            return bitmap
        }

        return if (lastUrl == coverUrl) lastBitmap else null
    }

    private fun fetchRounded(coverUrl: String): Bitmap {
        val appContext = context.applicationContext
        // With these constants the 22 dp radius on an 80 dp cover becomes 22 * 320 / 80 = 88 px at
        // the 320 px request width. The 10 s limit is applied both as Glide's request timeout of
        // 10000 ms and as the wait in get.
        val target =
            Glide
                .with(appContext)
                .asBitmap()
                .load(coverUrl)
                .disallowHardwareConfig()
                .transform(
                    MultiTransformation(
                        CenterCrop(),
                        // Corner radius scaled from the displayed width to the requested pixel width.
                        RoundedCorners((CORNER_RADIUS_DP * REQUEST_WIDTH_PX / COVER_WIDTH_DP).toInt()),
                    ),
                ).timeout(LOAD_TIMEOUT_SECONDS.toInt() * 1000)
                .submit(REQUEST_WIDTH_PX, REQUEST_HEIGHT_PX)
        // The copy outlives the request, so the target is cleared to release Glide's bitmap.
        val bitmap =
            try {
                target.get(LOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS).copy(Bitmap.Config.ARGB_8888, false)
            } finally {
                Glide.with(appContext).clear(target)
            }

        // The rounded corners are left transparent, so the bitmap is marked as having alpha to
        // keep them see-through when drawn.
        bitmap.setHasAlpha(true)
        return bitmap
    }

    companion object {
        private const val TAG = "LiveActivity"
        private const val COVER_WIDTH_DP = 80f
        private const val CORNER_RADIUS_DP = 22f
        private const val REQUEST_WIDTH_PX = 320
        private const val REQUEST_HEIGHT_PX = 432
        private const val LOAD_TIMEOUT_SECONDS = 10L
        /**
         * Also used as the map's initial capacity; inserting a third URL evicts the least recently
         * accessed one.
         */
        private const val MAX_CACHE_ENTRIES = 2
    }
}
