/*
 * Produces a new AppMyHistoryNavigation per get() without dependencies; the module is checked for
 * null beforehand, so a null one throws NullPointerException instead.
 */
package com.jalvolin.android.di.dagger.module;

import com.jalvolin.android.myhistory.AppMyHistoryNavigation;

import java.util.Objects;

import javax.inject.Provider;

public final class NavigationFacadeModule_ProvideMyHistoryNavigationFactory implements Provider {
  public final NavigationFacadeModule module;

  public NavigationFacadeModule_ProvideMyHistoryNavigationFactory(NavigationFacadeModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(module);
    return new AppMyHistoryNavigation();
  }
}
