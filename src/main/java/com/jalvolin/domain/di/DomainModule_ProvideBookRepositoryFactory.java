/*
 * Builds DefaultBookRepository instances through the javax.inject Provider interface. The
 * constructor keeps the module and two providers. get pulls an ApiBookService and a
 * BookStorageRepository from those providers and passes them to the static provideBookRepository,
 * which hands both to the DefaultBookRepository constructor.
 */
package com.jalvolin.domain.di;

import com.jalvolin.api.service.ApiBookService;
import com.jalvolin.domain.repository.BookStorageRepository;
import com.jalvolin.domain.repository.DefaultBookRepository;

import javax.inject.Provider;

public final class DomainModule_ProvideBookRepositoryFactory implements Provider<DefaultBookRepository> {
  private final DomainModule module;
  private final Provider<ApiBookService> serviceProvider;
  private final Provider<BookStorageRepository> repositoryProvider;

  public DomainModule_ProvideBookRepositoryFactory(DomainModule module,
      Provider<ApiBookService> serviceProvider, Provider<BookStorageRepository> repositoryProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DefaultBookRepository get() {
    // Both dependencies are requested on every call and a new repository is built each time, so
    // whether instances are shared depends on the supplied providers.
    return provideBookRepository(module, serviceProvider.get(), repositoryProvider.get());
  }

  public static DefaultBookRepository provideBookRepository(DomainModule module, ApiBookService service,
      BookStorageRepository repository) {
    return new DefaultBookRepository(service, repository);
  }
}
