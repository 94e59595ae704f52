/*
 * Returns a new AppSearchNavigation on every call and takes no dependencies, after requireNonNull
 * rejects a null module with NullPointerException.
 */
package com.jalvolin.android.di.dagger.module;

import com.jalvolin.android.search.AppSearchNavigation;

import java.util.Objects;

import javax.inject.Provider;

public final class NavigationFacadeModule_ProvideSearchNavigationFactory implements Provider {
  public final NavigationFacadeModule module;

  public NavigationFacadeModule_ProvideSearchNavigationFactory(NavigationFacadeModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(module);
    return new AppSearchNavigation();
  }
}
