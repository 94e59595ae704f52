/*
 * Hands out EPubViewModel.Factory objects for injection. Each get() call resolves all six
 * providers in turn and passes their values to a new Factory, so repeated calls yield distinct
 * Factory instances. Whether the dependencies inside them are shared depends on how the supplied
 * providers are scoped.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.domain.api.interactor.GetBookInteractor
import com.jalvolin.android.domain.book.BookSessionService
import com.jalvolin.android.domain.bookmarks.service.MyBookmarksService
import com.jalvolin.android.domain.progress.ProgressService
import com.jalvolin.android.epub.EPubViewModel
import com.jalvolin.downloadmanager.DownloadManager
import com.google.gson.Gson
import dagger.internal.Preconditions

import dagger.internal.Factory

import javax.inject.Provider

public class AppModule_EpubViewModelFactoryFactory(
  public val module: AppModule,
  public val getBookInteractorProvider: Provider<GetBookInteractor>,
  public val bookSessionServiceProvider: Provider<BookSessionService>,
  public val bookmarksServiceProvider: Provider<MyBookmarksService>,
  public val progressServiceProvider: Provider<ProgressService>,
  public val gsonProvider: Provider<Gson>,
  public val downloadManagerProvider: Provider<DownloadManager>
) : Factory<EPubViewModel.Factory> {
  public override fun `get`(): EPubViewModel.Factory {
    // Arguments are positional in the Factory constructor's order: book interactor, session
    // service, bookmarks service, progress service, Gson, download manager.
    val _result = EPubViewModel.Factory(getBookInteractorProvider.get(),
        bookSessionServiceProvider.get(), bookmarksServiceProvider.get(),
        progressServiceProvider.get(), gsonProvider.get(), downloadManagerProvider.get())
    Preconditions.checkNotNull(_result, "Cannot return null from a non-@Nullable @Provides method")
    return _result
  }

}
