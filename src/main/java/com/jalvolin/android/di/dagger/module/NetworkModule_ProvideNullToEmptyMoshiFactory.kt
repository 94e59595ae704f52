/*
 * Builds a Moshi instance with the Kotlin reflection adapter factory, the null-to-empty list
 * factory and the UTC date converter.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.api.converters.NullToEmptyListFactory
import com.jalvolin.domainmodels.common.UTCDateConverter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import javax.inject.Provider

class NetworkModule_ProvideNullToEmptyMoshiFactory(val module: NetworkModule) : Provider<Moshi> {

    override fun get(): Moshi {
        // Moshi asks the added factories in the order they were added, before its built-in
        // adapters, so KotlinJsonAdapterFactory is asked first.
        return Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .add(NullToEmptyListFactory())
            .add(UTCDateConverter())
            .build()
    }
}
