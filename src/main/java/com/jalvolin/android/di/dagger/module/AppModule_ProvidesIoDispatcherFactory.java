/*
 * Supplies the coroutine IO dispatcher to Dagger. get delegates to the static method, which
 * returns Dispatchers.IO regardless of the module.
 */
package com.jalvolin.android.di.dagger.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;

public final class AppModule_ProvidesIoDispatcherFactory implements Provider<CoroutineDispatcher> {
  private final AppModule module;

  public AppModule_ProvidesIoDispatcherFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return providesIoDispatcher(module);
  }

  public static CoroutineDispatcher providesIoDispatcher(AppModule module) {
    CoroutineDispatcher scheduler = Dispatchers.getIO();
    // checkNotNullFromProvides throws if the dispatcher is null, so a null never enters the graph.
    Preconditions.checkNotNullFromProvides(scheduler);
    return scheduler;
  }
}
