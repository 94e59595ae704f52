/*
 * Builds a new CertificatePinningConfig on every get call from the Moshi instance and the debug
 * settings storage that its providers return.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.domain.api.security.CertificatePinningConfig
import com.jalvolin.android.domain.api.storage.debugsettings.DebugSettingsStorage
import com.squareup.moshi.Moshi
import javax.inject.Provider

class NetworkModule_ProvidesCertificatePinningConfigFactory(
    val module: NetworkModule,
    val moshiProvider: Provider<Moshi>,
    val debugSettingsStorageProvider: Provider<DebugSettingsStorage>
) : Provider<CertificatePinningConfig> {

    override fun get(): CertificatePinningConfig {
        // Both providers are read again on each call, so every config is built from their current
        // results.
        return CertificatePinningConfig(
            moshiProvider.get(),
            debugSettingsStorageProvider.get()
        )
    }
}
