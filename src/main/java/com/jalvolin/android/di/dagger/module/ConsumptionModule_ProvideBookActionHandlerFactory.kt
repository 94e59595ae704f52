/*
 * Exposes an AppBookConsumptionActionHandler as a javax.inject Provider by forwarding to another
 * provider of that same type, without building anything itself.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.consumption.AppBookConsumptionActionHandler

import javax.inject.Provider

class ConsumptionModule_ProvideBookActionHandlerFactory(
    @JvmField val module: ConsumptionModule,
    @JvmField val appBookConsumptionActionHandlerProvider: Provider<AppBookConsumptionActionHandler>
) : Provider<AppBookConsumptionActionHandler> {
    /**
     * Each call defers to the inner provider, so instance reuse is whatever that provider applies.
     */
    override fun get(): AppBookConsumptionActionHandler {
        return appBookConsumptionActionHandlerProvider.get()
    }
}
