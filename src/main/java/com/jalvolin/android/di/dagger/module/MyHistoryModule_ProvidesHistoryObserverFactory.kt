package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.domain.myhistory.service.MyHistoryService
import dagger.internal.Preconditions

import dagger.internal.Factory

import javax.inject.Provider

class MyHistoryModule_ProvidesHistoryObserverFactory(
    val module: MyHistoryModule,
    val myHistoryServiceProvider: Provider<MyHistoryService>,
) : Factory<Any> {
  /**
   * The provided type is Any, so consumers get no observer-specific type and must treat the result
   * as Any.
   */
  override fun get(): Any {
    // The module builds an observer object backed by the history service
    val observer: Any = module.providesHistoryObserver(myHistoryServiceProvider.get())
    Preconditions.checkNotNull(observer, "Cannot return null from a non-@Nullable @Provides method")
    return observer
  }
}
