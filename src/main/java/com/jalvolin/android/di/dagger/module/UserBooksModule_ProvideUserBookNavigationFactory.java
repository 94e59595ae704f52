/*
 * Creates a new AppUserBooksNavigation per get(), with no dependencies; requireNonNull makes a
 * null module fail with NullPointerException before construction.
 */
package com.jalvolin.android.di.dagger.module;

import com.jalvolin.android.mybooks.AppUserBooksNavigation;

import java.util.Objects;

import javax.inject.Provider;

public final class UserBooksModule_ProvideUserBookNavigationFactory implements Provider {
  public final UserBooksModule module;

  public UserBooksModule_ProvideUserBookNavigationFactory(UserBooksModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(module);
    return new AppUserBooksNavigation();
  }
}
