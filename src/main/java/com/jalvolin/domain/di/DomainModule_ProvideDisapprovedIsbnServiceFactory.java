/*
 * Builds DomainDisapprovedIsbnService instances through the javax.inject Provider interface. get
 * takes an ApiBookService from the stored provider and passes it to the static
 * provideDisapprovedIsbnService, which wraps it in a new service.
 */
package com.jalvolin.domain.di;

import com.jalvolin.api.service.ApiBookService;
import com.jalvolin.domain.service.DomainDisapprovedIsbnService;

import javax.inject.Provider;

public final class DomainModule_ProvideDisapprovedIsbnServiceFactory implements Provider<DomainDisapprovedIsbnService> {
  private final DomainModule module;
  private final Provider<ApiBookService> serviceProvider;

  public DomainModule_ProvideDisapprovedIsbnServiceFactory(DomainModule module,
      Provider<ApiBookService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public DomainDisapprovedIsbnService get() {
    // Each call builds a new service around whatever the service provider returns at that moment.
    return provideDisapprovedIsbnService(module, serviceProvider.get());
  }

  public static DomainDisapprovedIsbnService provideDisapprovedIsbnService(DomainModule module,
      ApiBookService service) {
    return new DomainDisapprovedIsbnService(service);
  }
}
