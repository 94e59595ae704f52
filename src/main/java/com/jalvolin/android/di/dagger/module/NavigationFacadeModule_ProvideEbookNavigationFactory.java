package com.jalvolin.android.di.dagger.module;

import com.jalvolin.android.quanenex.QuaneNexNavigation;

import java.util.Objects;

import javax.inject.Provider;

public final class NavigationFacadeModule_ProvideEbookNavigationFactory implements Provider {
  public final NavigationFacadeModule module;

  public NavigationFacadeModule_ProvideEbookNavigationFactory(NavigationFacadeModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(module);
    // Returns a distinct QuaneNexNavigation each time. A null module fails before anything is
    // constructed.
    return new QuaneNexNavigation();
  }
}
