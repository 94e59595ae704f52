/*
 * Supplies the coroutine main dispatcher by reading the static dispatcher field of
 * MainDispatcherLoader, after a null check on the module.
 */
package com.jalvolin.android.di.dagger.module;

import java.util.Objects;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;

public final class AppModule_ProvidesMainDispatcherFactory implements Provider {
  public final AppModule module;

  public AppModule_ProvidesMainDispatcherFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(module);
    CoroutineDispatcher dispatcher = Dispatchers.getDefault();
    // The value comes from a static field, so every call returns the same dispatcher object for as
    // long as that field is unchanged.
    MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
    // A null field throws NullPointerException with this message instead of returning null.
    Objects.requireNonNull(mainDispatcher, "Cannot return null from a non-@Nullable @Provides method");
    return mainDispatcher;
  }
}
