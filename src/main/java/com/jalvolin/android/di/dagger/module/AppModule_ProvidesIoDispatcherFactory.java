package com.jalvolin.android.di.dagger.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;

/**
 * Every call yields the shared Dispatchers.IO instance, whatever module is passed.
 */
public final class AppModule_ProvidesIoDispatcherFactory implements Provider<DefaultIoScheduler> {
  private final AppModule module;

  public AppModule_ProvidesIoDispatcherFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DefaultIoScheduler get() {
    return providesIoDispatcher(module);
  }

  public static DefaultIoScheduler providesIoDispatcher(AppModule module) {
    DefaultIoScheduler scheduler = Dispatchers.IO;
    // Throws NullPointerException if the value is null, because a non-nullable provides method may
    // not return null.
    Preconditions.checkNotNullFromProvides(scheduler);
    return scheduler;
  }
}
