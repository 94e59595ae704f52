/*
 * Hands out the application object held by the AppModule and refuses to return null.
 */
package com.jalvolin.android.di.dagger.module;

import com.jalvolin.android.JalvoLinApplication;

import java.util.Objects;

import javax.inject.Provider;

public final class AppModule_ProvideContextFactory implements Provider {
  public final AppModule module;

  public AppModule_ProvideContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The field is read at call time, so a value assigned after construction is seen, and a null
    // module throws NullPointerException here.
    JalvoLinApplication app = module.app;
    Objects.requireNonNull(app, "Cannot return null from a non-@Nullable @Provides method");
    return app;
  }
}
