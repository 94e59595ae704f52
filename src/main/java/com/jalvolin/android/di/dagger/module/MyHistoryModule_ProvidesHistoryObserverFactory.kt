/*
 * Supplies a MyHistoryObserver by handing the MyHistoryService from its provider to the module's
 * providesHistoryObserver method. Unlike the constructor-based factories, here the module instance
 * does the building.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.domain.myhistory.service.MyHistoryService
import com.jalvolin.myhistory.MyHistoryObserver
import dagger.internal.Preconditions

import dagger.internal.Factory

import javax.inject.Provider

class MyHistoryModule_ProvidesHistoryObserverFactory(
    val module: MyHistoryModule,
    val myHistoryServiceProvider: Provider<MyHistoryService>,
) : Factory<MyHistoryObserver> {
  override fun get(): MyHistoryObserver {
    // The module builds an observer object backed by the history service
    val observer: MyHistoryObserver = module.providesHistoryObserver(myHistoryServiceProvider.get())
    // The module method is a plain call whose result is checked here; a null result throws
    // NullPointerException with this message.
    Preconditions.checkNotNull(observer, "Cannot return null from a non-@Nullable @Provides method")
    return observer
  }
}
