/*
 * Supplies the client version check service, pairing the client version API with the version check
 * preferences.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.versioncheck.AppClientVersionCheckService
import com.jalvolin.android.versioncheck.VersionCheckPrefs
import com.jalvolin.api.ClientVersionApi

import javax.inject.Provider

class AppModule_ProvidesClientVersionCheckFactory(
    val module: AppModule,
    val clientVersionApiProvider: Provider<ClientVersionApi>,
    val versionCheckPrefsProvider: Provider<VersionCheckPrefs>
) : Provider<AppClientVersionCheckService> {
    /**
     * Each call creates a new check service; the API is passed first and the preferences second,
     * both taken from their providers at call time.
     */
    override fun get(): AppClientVersionCheckService = AppClientVersionCheckService(clientVersionApiProvider.get(), versionCheckPrefsProvider.get())
}
