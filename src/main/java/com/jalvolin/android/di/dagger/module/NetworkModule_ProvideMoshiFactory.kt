package com.jalvolin.android.di.dagger.module

import app.dynamiccontent4.DynamicContentAdapterFactory
import com.jalvolin.api.converters.FilteredDynamicContentAdapter
import com.jalvolin.domainmodels.common.BookFormatTypeAdapter
import com.jalvolin.domainmodels.common.UTCDateConverter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import javax.inject.Provider

class NetworkModule_ProvideMoshiFactory(val module: NetworkModule) : Provider<Moshi> {

    override fun get(): Moshi {
        // Moshi consults added adapters in the order added, so the banner element factory is asked
        // first, then KotlinJsonAdapterFactory before the date, book format and content list adapters.
        return Moshi.Builder()
            .add(DynamicContentAdapterFactory.elementFactory)
            .add(KotlinJsonAdapterFactory())
            .add(UTCDateConverter())
            .add(BookFormatTypeAdapter())
            .add(FilteredDynamicContentAdapter())
            .build()
    }
}
