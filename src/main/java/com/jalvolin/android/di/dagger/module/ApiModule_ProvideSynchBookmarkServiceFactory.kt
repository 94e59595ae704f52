/*
 * Supplies the bookmark sync service by handing the API from its provider to the service
 * constructor.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.api.SynchBookmarkApi
import com.jalvolin.api.service.ApiSynchBookmarkService

import javax.inject.Provider

class ApiModule_ProvideSynchBookmarkServiceFactory(
    val module: ApiModule,
    val synchBookmarkApiProvider: Provider<SynchBookmarkApi>
) : Provider<ApiSynchBookmarkService> {
    /**
     * A new service is built on each call; whether the API inside is shared depends on what its
     * provider returns.
     */
    override fun get(): ApiSynchBookmarkService = ApiSynchBookmarkService(synchBookmarkApiProvider.get())
}
