/*
 * Builds the discovery-link data source over its own SharedPreferences file,
 * discovery.routes.storage, which is separate from the user-info preferences file. get() resolves
 * the Context and Moshi providers. The companion function then opens that file and passes it,
 * together with Moshi, to StorageDiscoveryLinkLocalDataSource.
 */
package com.jalvolin.storage.di

import android.content.Context
import com.jalvolin.storage.discovery.StorageDiscoveryLinkLocalDataSource
import com.squareup.moshi.Moshi
import javax.inject.Provider

class StorageModule_ProvidesDiscoveryLinkLocalDataSourceFactory(
    private val contextProvider: Provider<Context>,
    private val moshiProvider: Provider<Moshi>,
) : Provider<StorageDiscoveryLinkLocalDataSource> {
    override fun get(): StorageDiscoveryLinkLocalDataSource {
        return providesDiscoveryLinkLocalDataSource(contextProvider.get(), StorageModule, moshiProvider.get())
    }

    companion object {
        @JvmStatic
        public fun providesDiscoveryLinkLocalDataSource(
            context: Context,
            module: StorageModule,
            moshi: Moshi,
        ): StorageDiscoveryLinkLocalDataSource {
            // The file name is fixed here, so links stored under prefs.links.key exist only in
            // this file. Renaming it would leave earlier stored links unread.
            val sharedPrefs = context.getSharedPreferences("discovery.routes.storage", Context.MODE_PRIVATE)
            return StorageDiscoveryLinkLocalDataSource(moshi, sharedPrefs)
        }
    }
}
