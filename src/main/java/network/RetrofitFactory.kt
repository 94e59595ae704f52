/*
 * Builds a Retrofit instance that converts JSON with Moshi and adapts calls with
 * FetchResultCallAdapterFactory. It wraps the lazy client in HttpCallFactory, so the client is not
 * created until the first request.
 */
package network

import com.squareup.moshi.Moshi
import app.json.FetchResultCallAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object RetrofitFactory {

    @JvmStatic
    fun createRetrofit(moshi: Moshi?, baseUrl: String, okHttpClient: Lazy<*>): Retrofit {
        var localMoshi = moshi
        val builder = Retrofit.Builder()
        // A null moshi is replaced with a default instance that has no custom adapters.
        if (localMoshi == null) {
            localMoshi = Moshi.Builder().build()
        }
        builder.addConverterFactory(MoshiConverterFactory.create(localMoshi))
        builder.addCallAdapterFactory(FetchResultCallAdapterFactory())
        builder.baseUrl(baseUrl)
        // okHttpClient must hold an OkHttpClient, or the first request throws ClassCastException.
        builder.callFactory(HttpCallFactory(okHttpClient, 0))
        return builder.build()
    }
}
