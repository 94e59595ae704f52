package network

import Dg.d_2
import Se.o
import ag.J_2
import app.json.FetchResultCallAdapterFactory
import app.cancellation.Q
import app.cancellation.S_2
import sh.a_2

object RetrofitFactory {

    @JvmStatic
    fun createRetrofit(moshi: J_2?, baseUrl: String, okHttpClient: d_2): S_2 {
        var localMoshi = moshi
        val builder = Q()
        // A null moshi gets a new instance built here, so callers may pass none.
        if (localMoshi == null) {
            localMoshi = J_2(o(1))
        }
        builder.d.add(a_2(localMoshi, 1))
        builder.e.add(FetchResultCallAdapterFactory())
        builder.a(baseUrl)
        // With kind 0, okHttpClient is read on every request.
        builder.b = HttpCallFactory(okHttpClient, 0)
        return builder.b()
    }
}
