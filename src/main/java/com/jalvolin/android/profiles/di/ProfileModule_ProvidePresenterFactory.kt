/*
 * Builds a new ProfilePresenter on each get call by pairing the module's view with an auth
 * interactor taken from its provider.
 */
package com.jalvolin.android.profiles.di

import com.jalvolin.android.domain.api.interactor.AuthInteractor
import com.jalvolin.android.profiles.ProfilePresenter
import javax.inject.Provider

class ProfileModule_ProvidePresenterFactory(
    private val module: ProfileModule,
    private val authInteractorProvider: Provider<AuthInteractor>
) : Provider<ProfilePresenter> {

    override fun get(): ProfilePresenter {
        // The interactor is fetched on every call, so the provider passed in decides whether
        // presenters share one instance.
        val authInteractor = authInteractorProvider.get()
        return ProfilePresenter(module.view, authInteractor)
    }
}
