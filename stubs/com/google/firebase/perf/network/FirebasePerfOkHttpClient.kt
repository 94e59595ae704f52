// Stand-in for Firebase Performance's OkHttp wrapper (firebase-perf is not served by the
// registry): it runs the call as OkHttp does, with no performance trace.
package com.google.firebase.perf.network

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

object FirebasePerfOkHttpClient {

    @JvmStatic
    fun enqueue(call: Call, callback: Callback) = call.enqueue(callback)

    @JvmStatic
    fun execute(call: Call): Response = call.execute()
}
