/*
 * Supplies the constant 500 for injection; the long literal is autoboxed to Long because get()
 * returns Object.
 */
package com.jalvolin.android.di.dagger.module;

import java.util.Objects;

import javax.inject.Provider;

public final class SearchModule_ProvidesSearchDelayFactory implements Provider {
  public final SearchModule module;

  public SearchModule_ProvidesSearchDelayFactory(SearchModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(module);
    return 500L;
  }
}
