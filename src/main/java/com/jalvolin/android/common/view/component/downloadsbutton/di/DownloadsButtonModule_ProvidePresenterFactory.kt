/*
 * Builds a new DownloadsButtonPresenter on each get call from the navigation and interactor
 * providers. It throws when no module instance was given.
 */
package com.jalvolin.android.common.view.component.downloadsbutton.di

import com.jalvolin.android.common.navigation.BBNavigation
import com.jalvolin.android.common.view.component.downloadsbutton.DownloadsButtonPresenter
import com.jalvolin.android.domain.download.DownloadInteractor
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class DownloadsButtonModule_ProvidePresenterFactory(
    private val module: DownloadsButtonModule?,
    private val navigationProvider: Provider<BBNavigation>?,
    private val downloadInteractorProvider: Provider<DownloadInteractor>?
) : Factory<DownloadsButtonPresenter> {

    override fun get(): DownloadsButtonPresenter {
        val module = this.module
        // Both providers are read before the module check, so they are invoked even when get then
        // throws.
        val navigation = navigationProvider!!.get()
        val interactor = downloadInteractorProvider!!.get()
        // the presenter is provided by the module, which therefore has to be present
        if (module == null) {
            throw NullPointerException()
        }
        val presenter = DownloadsButtonPresenter(navigation, interactor)
        // The constructor result is never null, so this check always passes.
        return Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method")
    }
}
