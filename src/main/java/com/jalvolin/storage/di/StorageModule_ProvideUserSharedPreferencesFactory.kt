/*
 * Supplies the SharedPreferences file named jalvolin.com.user_info_prefs, opened in private mode,
 * through a Provider of Context.
 */
package com.jalvolin.storage.di

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Provider

class StorageModule_ProvideUserSharedPreferencesFactory(
    private val contextProvider: Provider<Context>,
) : Provider<SharedPreferences> {
    override fun get(): SharedPreferences {
        return provideUserSharedPreferences(StorageModule, contextProvider.get())
    }

    companion object {
        @JvmStatic
        public fun provideUserSharedPreferences(module: StorageModule, context: Context): SharedPreferences {
            // MODE_PRIVATE limits the file to this app. Android caches preferences by file name,
            // so repeated calls within one process return the same object.
            return context.getSharedPreferences("jalvolin.com.user_info_prefs", Context.MODE_PRIVATE)
        }
    }
}
