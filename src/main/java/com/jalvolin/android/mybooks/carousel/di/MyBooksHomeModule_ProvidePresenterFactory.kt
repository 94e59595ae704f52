/*
 * Builds a MyBooksHomePresenter each time get() is called. It combines the view held by
 * MyBooksHomeModule with values pulled from four injected providers. Each get() call asks every
 * provider again, so the presenter receives whatever each provider returns at that moment.
 */
package com.jalvolin.android.mybooks.carousel.di

import com.jalvolin.android.api.DataSyncService
import com.jalvolin.android.domain.api.interactor.AuthInteractor
import com.jalvolin.android.domain.api.interactor.MyBooksInteractor
import com.jalvolin.android.domain.download.service.DownloadService
import com.jalvolin.android.mybooks.carousel.MyBooksHomePresenter
import dagger.internal.Preconditions

import dagger.internal.Factory

import javax.inject.Provider

class `MyBooksHomeModule_ProvidePresenter$app_releaseFactory`(
  val module: MyBooksHomeModule,
  val interactorProvider: Provider<MyBooksInteractor>,
  val syncServiceProvider: Provider<DataSyncService>,
  val downloadServiceProvider: Provider<DownloadService>,
  val authInteractorProvider: Provider<AuthInteractor>
) : Factory<MyBooksHomePresenter> {
  override fun get(): MyBooksHomePresenter {
    // Arguments are positional, so their order must match the presenter constructor's parameters.
    val result = MyBooksHomePresenter(
	    module.view, interactorProvider.get(), syncServiceProvider.get(), downloadServiceProvider.get(), authInteractorProvider.get())
    // A Kotlin constructor call cannot yield null, so this check only restates the non-null
    // contract of the provider.
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method")
    return result
  }
}
