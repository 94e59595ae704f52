/*
 * Fetches the banners again without resetting the state to loading, and returns only after every
 * item fetch ends.
 */
package app.banner

import kotlinx.coroutines.coroutineScope

suspend fun DynamicBannerViewModel.reloadBanners() {
    coroutineScope {
        fetchBanners(this@coroutineScope)
    }
}
