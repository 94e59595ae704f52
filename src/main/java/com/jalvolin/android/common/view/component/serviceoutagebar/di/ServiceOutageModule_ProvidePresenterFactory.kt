/*
 * Builds a service outage presenter from the module's view and a system health service. The
 * service is taken from its provider on each get() call, so every call makes a new presenter.
 */
package com.jalvolin.android.common.view.component.serviceoutagebar.di

import com.jalvolin.android.common.view.component.serviceoutagebar.ServiceOutagePresenter
import com.jalvolin.android.domain.systemhealth.SystemHealthService

import javax.inject.Provider

class ServiceOutageModule_ProvidePresenterFactory(
    val module: ServiceOutageModule,
    val serviceProvider: Provider<SystemHealthService>
) : Provider<Any> {
    override fun get(): Any {
        val service = serviceProvider.get()
        // The result is typed as Any, so callers must cast it to ServiceOutagePresenter.
        return ServiceOutagePresenter(module.view, service)
    }
}
