/*
 * Exposes the app book action handler under this binding by delegating straight to its provider,
 * without building anything itself.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.domain.AppBookActionHandler

import javax.inject.Provider

class AppModule_ProvideBookActionHandlerFactory(
    val module: AppModule,
    val appBookActionHandlerProvider: Provider<AppBookActionHandler>
) : Provider<AppBookActionHandler> {
    /**
     * Returns exactly the instance the delegate provider gives.
     */
    override fun get(): AppBookActionHandler = appBookActionHandlerProvider.get()
}
