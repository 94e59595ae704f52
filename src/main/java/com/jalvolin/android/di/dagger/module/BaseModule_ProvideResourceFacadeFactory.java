/*
 * Builds a ResourceFacade around the application for Dagger: each get() pulls the application from
 * its provider and wraps it in a new facade.
 */
package com.jalvolin.android.di.dagger.module;

import com.jalvolin.android.JalvoLinApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseModule_ProvideResourceFacadeFactory implements Factory<ResourceFacade> {
  public final BaseModule module;

  public final Provider<JalvoLinApplication> appProvider;

  public BaseModule_ProvideResourceFacadeFactory(BaseModule module,
      Provider<JalvoLinApplication> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public ResourceFacade get() {
    ResourceFacade facade = new ResourceFacade(appProvider.get());
    // checkNotNull throws a NullPointerException carrying this message if the value is null,
    // rather than returning it.
    return Preconditions.checkNotNull(facade, "Cannot return null from a non-@Nullable @Provides method");
  }
}
