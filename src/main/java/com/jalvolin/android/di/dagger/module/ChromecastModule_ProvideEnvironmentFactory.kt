/*
 * Maps the API root URL held in shared storage to a cast Environment and fails hard when the URL
 * is not one of the three known roots.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.common.storage.SharedStorage
import com.jalvolin.domainmodels.Environment
import javax.inject.Provider

class ChromecastModule_ProvideEnvironmentFactory(
        @JvmField val module: ChromecastModule,
        @JvmField val sharedStorageProvider: Provider<SharedStorage>
) : Provider<Any> {

    override fun get(): Any {
        val sharedStorage: SharedStorage = sharedStorageProvider.get()
        // The string passed to getRootUrl is the same one the Prod branch matches. Matching is
        // exact string equality, so a stored root with a trailing slash, a different scheme or a
        // null value misses every branch, and get() throws IllegalStateException naming that
        // value.
        val rootUrl: String? = sharedStorage.getRootUrl("https://api.audiobooks.example/api")
        // Maps the configured API root to the matching cast environment
        return when (rootUrl) {
            "https://dev-api.audiobooks.example/api" -> Environment.Dev
            "https://api.audiobooks.example/api" -> Environment.Prod
            "https://test-api.audiobooks.example/api" -> Environment.Test
            else -> throw IllegalStateException("Environment with baseUrl: $rootUrl could not be found.")
        }
    }
}
