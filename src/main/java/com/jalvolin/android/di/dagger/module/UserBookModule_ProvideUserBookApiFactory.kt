/*
 * Builds a Retrofit instance for the injected base URL with a Moshi JSON converter, then returns a
 * UserBooksApi proxy created from it; each get call builds a new Retrofit.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.userbooks.api.UserBooksApi
import com.squareup.moshi.Moshi
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class UserBookModule_ProvideUserBookApiFactory(
    val module: UserBookModule,
    val moshiProvider: Provider<Moshi>,
    val baseUrlProvider: Provider<String>,
    val httpClientProvider: Provider<Lazy<OkHttpClient>>
) : Factory<Any> {

    override fun get(): Any {
        val moshi = moshiProvider.get()
        val baseUrl = baseUrlProvider.get()
        val httpClient = httpClientProvider.get()
        // UserBookApiCallFactory reads the Lazy client only when a request is made, so creating
        // the API here does not build the client.
        val retrofit = Retrofit.Builder()
            .callFactory(UserBookApiCallFactory(httpClient))
            .baseUrl("$baseUrl/")
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
        val api = retrofit.create(UserBooksApi::class.java)
        return Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method")
    }
}
