/*
 * Returns the DomainUncachedBookService from its provider unchanged, with no wrapping and no new
 * construction.
 */
package com.jalvolin.android.di.dagger.module;

import com.jalvolin.domain.service.DomainUncachedBookService;
import javax.inject.Provider;

public final class DomainModule_ProvideUncachedBookServiceFactory implements Provider {
  public final DomainModule module;

  public final Provider<DomainUncachedBookService> domainUncachedBookServiceProvider;

  public DomainModule_ProvideUncachedBookServiceFactory(DomainModule module,
      Provider<DomainUncachedBookService> domainUncachedBookServiceProvider) {
    this.module = module;
    this.domainUncachedBookServiceProvider = domainUncachedBookServiceProvider;
  }

  @Override
  public Object get() {
    // Whatever instance the provider returns is the result; if that provider is scoped, every
    // caller here shares it, and if not, each call gets a new one.
    return domainUncachedBookServiceProvider.get();
  }
}
