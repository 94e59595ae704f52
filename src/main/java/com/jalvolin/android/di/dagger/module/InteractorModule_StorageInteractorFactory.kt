/*
 * Supplies a StorageInteractor, creating a new one on each get() call around the
 * StorageInfoService that storageServiceProvider returns.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.domain.download.StorageInteractor
import com.jalvolin.android.domain.download.service.StorageInfoService
import dagger.internal.Preconditions

import dagger.internal.Factory

import javax.inject.Provider

class InteractorModule_StorageInteractorFactory(
    val module: InteractorModule,
    val storageServiceProvider: Provider<StorageInfoService>,
) : Factory<StorageInteractor> {
  override fun get(): StorageInteractor {
    // The service is read from its provider on every call, so this factory holds no instance
    // between calls.
    val interactor = StorageInteractor(storageServiceProvider.get())
    Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method")
    return interactor
  }
}
