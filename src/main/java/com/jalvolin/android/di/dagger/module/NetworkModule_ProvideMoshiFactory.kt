package com.jalvolin.android.di.dagger.module

import com.jalvolin.domainmodels.common.BookFormatTypeAdapter
import com.jalvolin.domainmodels.common.UTCDateConverter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import javax.inject.Provider

class NetworkModule_ProvideMoshiFactory(val module: NetworkModule) : Provider<Moshi> {

    override fun get(): Moshi {
        // Moshi consults added adapters in the order added, so KotlinJsonAdapterFactory is asked
        // before the date and book format adapters.
        return Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .add(UTCDateConverter())
            .add(BookFormatTypeAdapter())
            .build()
    }
}
