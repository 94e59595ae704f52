/*
 * Wraps the DownloadManagerFacade from its provider in a new FileStorageService on each get()
 * call, null-checks it and returns it typed as Any.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.common.download.DownloadManagerFacade
import com.jalvolin.android.domain.api.impl.FileStorageService
import dagger.internal.Preconditions

import dagger.internal.Factory

import javax.inject.Provider

class ApiModule_ProvideStorageServiceFactory(val module: ApiModule, val downloadManagerProvider: Provider<DownloadManagerFacade>) : Factory<Any> {
  /**
   * This uses the same facade provider type as the download queue factory, so both services can
   * work over one download manager if that binding shares it.
   */
  override fun get(): Any {
  	val service = FileStorageService(downloadManagerProvider.get())
  	Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method")
  	return service
  }
}
