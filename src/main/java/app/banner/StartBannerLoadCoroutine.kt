/*
 * Sets the state to ImportedBook, launches the loader timer in viewModelScope without waiting for
 * it, then fetches banners and returns once every fetch has finished.
 */
package app.banner

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal suspend fun DynamicBannerViewModel.startBannerLoad() {
    mutableBannerState.setValue(ImportedBook)
    viewModelScope.launch { showLoader() }
    coroutineScope {
        fetchBanners(this@coroutineScope)
    }
}
