/*
 * Clears the HTTP cache first, then clears the image loader's memory caches and disk cache entries
 * for the given context.
 */
package app.developersettings

import android.content.Context

class ClearImageCacheTask(
    private val viewModel: DeveloperSettingsViewModel,
    private val context: Context,
) {
    suspend operator fun invoke() {
        viewModel.httpCacheManager.clearCache()

        // Empty the image loader's memory caches and evict every disk cache entry
        val imageLoader = m4.a_2.a(context)
        (imageLoader.b.value as v4.d_2?)?.let { memoryCache ->
            memoryCache.a.g()
            memoryCache.b.g()
        }
        (imageLoader.c_2.value as p4.i_2?)?.let { diskCache ->
            val cache = diskCache.b
            // The loop runs under the cache object's lock and walks a copied array, so map changes
            // made inside the loop don't disturb the iteration.
            synchronized(cache) {
                cache.g()
                for (entry in cache.g.values.toTypedArray()) {
                    cache.s(entry)
                }
                cache.o = false
            }
        }
    }
}
