/*
 * Builds an AppEbookDomainLogicHandler from six collaborators: the user books repository, progress
 * service, book session API, uncached bookmark service, ebook consumption controller and a
 * coroutine dispatcher. All six are held as providers and resolved only when get() runs, and each
 * call creates a new handler.
 */
package com.jalvolin.android.di.dagger.module;

import com.jalvolin.android.domain.progress.ProgressService;
import com.jalvolin.android.quanenex.AppEbookDomainLogicHandler;
import com.jalvolin.android.quanenex.EbookConsumptionController;
import com.jalvolin.api.BookSessionApi;
import com.jalvolin.userbooks.repository.UserBooksRepository;
import com.jalvolin.userbooks.service.UncachedBookmarkService;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;

public final class QuaneNexModule_ProvidesAppEbookDomainLogicHandlerFactory implements Provider {
  public final QuaneNexModule module;

  public final Provider<UserBooksRepository> userBooksRepositoryProvider;

  public final Provider<ProgressService> progressServiceProvider;

  public final Provider<BookSessionApi> bookSessionApiProvider;

  public final Provider<UncachedBookmarkService> uncachedBookmarkServiceProvider;

  /**
   * The controller comes from a provider, so whether handlers share one controller, and through it
   * one audio player, depends on how that binding is scoped.
   */
  public final Provider<EbookConsumptionController> ebookConsumptionControllerProvider;

  public final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public QuaneNexModule_ProvidesAppEbookDomainLogicHandlerFactory(QuaneNexModule module,
      Provider<UserBooksRepository> userBooksRepositoryProvider,
      Provider<ProgressService> progressServiceProvider,
      Provider<BookSessionApi> bookSessionApiProvider,
      Provider<UncachedBookmarkService> uncachedBookmarkServiceProvider,
      Provider<EbookConsumptionController> ebookConsumptionControllerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.module = module;
    this.userBooksRepositoryProvider = userBooksRepositoryProvider;
    this.progressServiceProvider = progressServiceProvider;
    this.bookSessionApiProvider = bookSessionApiProvider;
    this.uncachedBookmarkServiceProvider = uncachedBookmarkServiceProvider;
    this.ebookConsumptionControllerProvider = ebookConsumptionControllerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public Object get() {
    // Providers are read left to right in constructor parameter order; a failure in the book
    // session API provider surfaces after the repository and progress service providers have
    // already been called.
    return new AppEbookDomainLogicHandler(userBooksRepositoryProvider.get(), progressServiceProvider.get(), bookSessionApiProvider.get(), uncachedBookmarkServiceProvider.get(), ebookConsumptionControllerProvider.get(), ioDispatcherProvider.get());
  }
}
