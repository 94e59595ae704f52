/*
 * Returns a fresh ContributorModule$provideBookListDisplayer$1 on every call and takes no
 * dependencies; a null module makes get() throw NullPointerException first.
 */
package com.jalvolin.android.di.dagger.module;

import java.util.Objects;

import javax.inject.Provider;

public final class ContributorModule_ProvideBookListDisplayerFactory implements Provider {
  public final ContributorModule module;

  public ContributorModule_ProvideBookListDisplayerFactory(ContributorModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(module);
    return new ContributorModule$provideBookListDisplayer$1();
  }
}
