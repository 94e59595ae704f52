/*
 * Supplies the coroutine default dispatcher, taken from Dispatchers.getDefault(), for injection.
 */
package com.jalvolin.android.di.dagger.module;

import java.util.Objects;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class AppModule_ProvidesDefaultDispatcherFactory implements Provider {
  public final AppModule module;

  public AppModule_ProvidesDefaultDispatcherFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module fails here with NullPointerException before the dispatcher is read.
    Objects.requireNonNull(module);
    CoroutineDispatcher dispatcher = Dispatchers.getDefault();
    // Enforces the non-null contract of the provides method: a null dispatcher would throw with
    // this message.
    Objects.requireNonNull(dispatcher, "Cannot return null from a non-@Nullable @Provides method");
    return dispatcher;
  }
}
