/*
 * Supplies the system health service from an injected base address string and the system health
 * API, passed to the constructor in that order.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.domain.api.impl.JalvoLinSystemHealthService
import com.jalvolin.android.domain.systemhealth.SystemHealthApi

import javax.inject.Provider

class ApiModule_ProvideSystemHealthServiceFactory(
    val module: ApiModule,
    val baseUrlProvider: Provider<String>,
    val systemHealthApiProvider: Provider<SystemHealthApi>
) : Provider<JalvoLinSystemHealthService> {
    /**
     * Both values are fetched from their providers on each call, with the string first, matching
     * the constructor.
     */
    override fun get(): JalvoLinSystemHealthService = JalvoLinSystemHealthService(baseUrlProvider.get(), systemHealthApiProvider.get())
}
