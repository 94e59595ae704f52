/*
 * Builds a DefaultNewRelicLocalDataSource from a Context and a Moshi instance, each taken from its
 * own Provider.
 */
package com.jalvolin.storage.di

import android.content.Context
import com.jalvolin.storage.logs.DefaultNewRelicLocalDataSource
import com.squareup.moshi.Moshi
import javax.inject.Provider

class StorageModule_ProvideNewRelicLocalDataSourceFactory(
    private val contextProvider: Provider<Context>,
    private val moshiProvider: Provider<Moshi>,
) : Provider<DefaultNewRelicLocalDataSource> {
    /**
     * Resolves both providers on every call and builds a new data source each time, so any reuse
     * of one instance depends on how the caller scopes this factory.
     */
    override fun get(): DefaultNewRelicLocalDataSource {
        return provideNewRelicLocalDataSource(contextProvider.get(), StorageModule, moshiProvider.get())
    }

    companion object {
        @JvmStatic
        public fun provideNewRelicLocalDataSource(
            context: Context,
            module: StorageModule,
            moshi: Moshi,
        ): DefaultNewRelicLocalDataSource {
            return DefaultNewRelicLocalDataSource(context, moshi)
        }
    }
}
