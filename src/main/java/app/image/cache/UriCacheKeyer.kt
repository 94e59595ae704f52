package app.image.cache

import android.net.Uri
import app.image.FeatureFlags

class UriCacheKeyer : CacheKeyer {

    override fun cacheKey(
        data: Any,
        options: FeatureFlags
    ): String? {
        // Throws ClassCastException for any data that is not a Uri.
        val uri = data as Uri
        return if (uri.scheme == "android.resource") {
            // Resource URIs are keyed with the night-mode bits of the current uiMode
            uri.toString() + "-${options.context.resources.configuration.uiMode and 0x30}"
        } else {
            // Other schemes are keyed by the URI alone, so uiMode changes keep the same key.
            uri.toString()
        }
    }
}
