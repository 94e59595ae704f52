/*
 * Returns a new AppConsumeButtonsNavigation on each call and needs no dependencies; requireNonNull
 * on the module throws NullPointerException first if the factory was built with null.
 */
package com.jalvolin.android.di.dagger.module;

import com.jalvolin.android.consumption.AppConsumeButtonsNavigation;

import java.util.Objects;

import javax.inject.Provider;

public final class NavigationFacadeModule_ProvideConsumeButtonsNavigationFactory implements Provider {
  public final NavigationFacadeModule module;

  public NavigationFacadeModule_ProvideConsumeButtonsNavigationFactory(
      NavigationFacadeModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(module);
    return new AppConsumeButtonsNavigation();
  }
}
