/*
 * Shows the loading indicator only while the state is still the ImportedBook state set at load
 * start, then keeps loaderDelayElapsed false for two seconds.
 */
package app.banner

import kotlinx.coroutines.delay

internal suspend fun DynamicBannerViewModel.showLoader() {
    if (bannerState.source.value is ImportedBook) {
        showLoadingIndicator.setValue(true)
    }
    loaderDelayElapsed.setValue(false)
    delay(2000L)
    loaderDelayElapsed.setValue(true)
}
