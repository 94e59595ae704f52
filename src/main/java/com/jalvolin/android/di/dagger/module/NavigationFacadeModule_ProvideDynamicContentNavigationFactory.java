/*
 * Hands out a fresh DynamicContentNavigationImpl for every get(), with no dependencies, so callers
 * never share an instance through this factory; a null module throws first.
 */
package com.jalvolin.android.di.dagger.module;

import com.jalvolin.android.dynamiccontent.DynamicContentNavigationImpl;

import java.util.Objects;

import javax.inject.Provider;

public final class NavigationFacadeModule_ProvideDynamicContentNavigationFactory implements Provider {
  public final NavigationFacadeModule module;

  public NavigationFacadeModule_ProvideDynamicContentNavigationFactory(
      NavigationFacadeModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(module);
    return new DynamicContentNavigationImpl();
  }
}
