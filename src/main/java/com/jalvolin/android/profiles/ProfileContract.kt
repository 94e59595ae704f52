/*
 * Defines the model-view-presenter pair for switching profiles: the presenter loads profiles and
 * changes the active one, and the view reports loading, picker, error and button state back to the
 * user. SettingsView extends View with login state and web links.
 */
package com.jalvolin.android.profiles

import com.jalvolin.android.common.mvp.BasePresenter
import com.jalvolin.android.domain.market.Market
import com.jalvolin.domainmodels.Profile

interface ProfileContract {

    interface Presenter : BasePresenter {
        fun fetchProfiles()
        fun showProfilesClicked()
        fun switchProfile(profileId: Int)
    }

    interface View {
        fun dismissLoading()
        fun dismissProfilePicker()
        fun notifySwitchProfileError()

        fun showFailedFetchingProfiles(throwable: Throwable)
        fun showLoadingNewProfile()
        fun showSwitchProfilePicker(profiles: List<Profile>)
        /**
         * ProfilePresenter passes true only when the account has more than one profile.
         */
        fun toggleButtonVisibility(visible: Boolean)
        fun updateProfileView()
    }

    interface SettingsView : View {
        fun showNotLoggedIn()
        fun showUserLoggedIn()
        fun setWebLinks(webLinks: Market.WebLinks)
    }
}
