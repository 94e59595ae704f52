/*
 * Builds a StorageUserLocalDataSource from a Moshi instance and a SharedPreferences instance, each
 * taken from its own Provider.
 */
package com.jalvolin.storage.di

import android.content.SharedPreferences
import com.jalvolin.storage.user.StorageUserLocalDataSource
import com.squareup.moshi.Moshi
import javax.inject.Provider

class StorageModule_ProvideUserLocalDataSourceFactory(
    private val moshiProvider: Provider<Moshi>,
    private val sharedPrefsProvider: Provider<SharedPreferences>,
) : Provider<StorageUserLocalDataSource> {
    /**
     * Resolves both providers on every call, Moshi first and then SharedPreferences, and builds a
     * new data source each time, so this factory caches nothing itself.
     */
    override fun get(): StorageUserLocalDataSource {
        return provideUserLocalDataSource(StorageModule, moshiProvider.get(), sharedPrefsProvider.get())
    }

    companion object {
        @JvmStatic
        public fun provideUserLocalDataSource(
            module: StorageModule,
            moshi: Moshi,
            sharedPrefs: SharedPreferences,
        ): StorageUserLocalDataSource {
            return StorageUserLocalDataSource(moshi, sharedPrefs)
        }
    }
}
