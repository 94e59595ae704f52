/*
 * Extends the shared profile presenter so that, on subscribe, the settings view shows the
 * logged-in or logged-out state and the market's web links.
 */
package com.jalvolin.android.settings

import com.jalvolin.android.domain.api.interactor.AuthInteractor
import com.jalvolin.android.domain.market.MarketStorage
import com.jalvolin.android.profiles.ProfileContract
import com.jalvolin.android.profiles.ProfilePresenter

class ProfileSettingsPresenter(
    private val settingsView: ProfileContract.SettingsView,
    private val authInteractor: AuthInteractor,
    private val marketStorage: MarketStorage
) : ProfilePresenter(settingsView, authInteractor) {

    override fun subscribe() {
        // The base presenter's subscribe runs first, then the settings-specific setup.
        super.subscribe()
        if (authInteractor.isLoggedIn()) {
            settingsView.showUserLoggedIn()
        } else {
            settingsView.showNotLoggedIn()
        }
        // Skipped when there is no market or it has no web links, so setWebLinks is never given
        // null.
        marketStorage.market?.webLinks?.let { webLinks ->
            settingsView.setWebLinks(webLinks)
        }
    }
}
