/*
 * Builds the app's Retrofit through the network module's generated factory, over an OkHttp client
 * whose interceptor answers every request without using the network. It checks the FetchResult
 * call adapter: a 200 body becomes a success that is not cached, and a 500 becomes a failure
 * holding an HttpException. An IOException thrown in transport becomes a failure that holds the
 * IOException.
 */
package com.jalvolin.api.retrofit.calladapters

import com.jalvolin.android.di.dagger.module.NetworkModule
import com.jalvolin.android.di.dagger.module.NetworkModule_ProvideMoshiFactory
import com.jalvolin.android.di.dagger.module.NetworkModule_ProvidesDefaultMoshiRetrofitFactory
import com.jalvolin.api.SearchSuggestionsApi
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Retrofit

class FetchResultCallAdapterFactoryTest {

    /**
     * The interceptor ends the chain itself, so the response status and body come only from
     * answer, keyed by the request path.
     */
    private fun api(answer: (String) -> Pair<Int, String>): SearchSuggestionsApi {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val path = chain.request().url.encodedPath
            // Throwing from the interceptor acts as a transport failure before any response
            // exists.
            if (path.endsWith("offline")) throw IOException("no route")
            val (code, body) = answer(path)
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("m")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }.build()
        // The providers are passed as lambdas: Moshi from its own factory, a base URL, and the
        // client wrapped in lazy.
        val retrofit = NetworkModule_ProvidesDefaultMoshiRetrofitFactory(
            NetworkModule(),
            { NetworkModule_ProvideMoshiFactory(NetworkModule()).get() },
            { "https://api.test/v1" },
            { lazy { client } },
        ).get() as Retrofit
        return retrofit.create(SearchSuggestionsApi::class.java)
    }

    @Test
    fun bodiesBecomeSuccessesAndHttpOrTransportErrorsBecomeFailures() = runBlocking {
        val api = api { path ->
            if (path.endsWith("broken")) 500 to """{"error":"x"}""" else 200 to """{"count":0,"suggestions":[]}"""
        }

        // The full URL is passed in, so the path the interceptor sees decides the answer.
        val ok = api.searchSuggestions("https://api.test/v1/suggest")
        assertEquals(0, (ok as FetchSuccess).value.count)
        // A response straight from the network is not marked as cached.
        assertEquals(false, ok.isCached)

        val httpError = (api.searchSuggestions("https://api.test/v1/broken") as FetchFailure).throwable
        // A 500 status becomes a failure whose throwable is an HttpException with that code.
        assertEquals(500, (httpError as HttpException).code())

        val transportError = (api.searchSuggestions("https://api.test/v1/offline") as FetchFailure).throwable
        assertTrue(transportError is IOException)
    }
}
