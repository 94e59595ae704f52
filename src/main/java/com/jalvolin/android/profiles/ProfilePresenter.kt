/*
 * Loads the logged-in account's profiles, keeps them for the picker and drives switching of the
 * active profile, reporting each step to the view. subscribe starts the fetch, and a click opens
 * the picker with the cached list. switchProfile runs the change, and unsubscribe disposes every
 * pending request.
 */
package com.jalvolin.android.profiles

import com.jalvolin.android.domain.api.interactor.AuthInteractor
import com.jalvolin.domainmodels.Profile
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ProfilePresenter(private val view: ProfileContract.View, private val authInteractor: AuthInteractor) : ProfileContract.Presenter {

    private val disposables = CompositeDisposable()
    /**
     * Null until a fetch succeeds, and showProfilesClicked does nothing while it is null.
     */
    private var profiles: List<Profile>? = null

    override fun fetchProfiles() {
        if (
            !authInteractor.isLoggedIn
        ) return

        disposables.add(
            authInteractor.getProfiles()
                .subscribe(
                    { result ->
                        profiles = result
                        // A switch only makes sense when there is a choice, so one profile hides
                        // the button and two or more show it.
                        view.toggleButtonVisibility(result.size > 1)
                        view.updateProfileView()
                    },
                    { throwable ->
                        view.showFailedFetchingProfiles(throwable)
                    },
                ),

        )
    }

    override fun showProfilesClicked() {
        profiles?.let {
            view.showSwitchProfilePicker(it)
        }
    }

    override fun subscribe() {
        if (authInteractor.isLoggedIn) {
            fetchProfiles()
        }
    }

    override fun switchProfile(profileId: Int) {
        disposables.add(
            authInteractor.switchProfile(profileId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe {
                    view.dismissProfilePicker()
                    view.showLoadingNewProfile()
                }
                .subscribe({
                    view.updateProfileView()
                    view.dismissLoading()
                }, {
                    view.notifySwitchProfileError()
                    view.dismissLoading()
                }),
        )
    }

    override fun unsubscribe() {
        // Loading is dismissed here because cleared requests never reach the callbacks that would
        // otherwise close it.
        disposables.clear()
        view.dismissLoading()
    }
}
