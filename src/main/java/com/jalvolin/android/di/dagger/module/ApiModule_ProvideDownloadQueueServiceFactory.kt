/*
 * Wraps the DownloadManagerFacade supplied by its provider in a new DMDownloadQueueService on each
 * get() call, null-checks it and returns it typed as Any.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.common.download.DownloadManagerFacade
import com.jalvolin.android.domain.api.impl.DMDownloadQueueService
import dagger.internal.Preconditions

import dagger.internal.Factory

import javax.inject.Provider

class ApiModule_ProvideDownloadQueueServiceFactory(val module: ApiModule, val downloadManagerProvider: Provider<DownloadManagerFacade>) : Factory<Any> {
  /**
   * The facade is resolved at call time, not at construction, so the factory can be created before
   * a download manager is available.
   */
  override fun get(): Any {
  	val service = DMDownloadQueueService(downloadManagerProvider.get())
  	Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method")
  	return service
  }
}
