/*
 * Supplies OkHttp calls from a client that is looked up only when a request is made. For a Lazy
 * source, the client is therefore first built on the first call, not at construction.
 */
package network

import com.jalvolin.android.JalvoLinApplication
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

class HttpCallFactory : Call.Factory {
    // 0 and 1 take the client from a lazy holder, anything else from the application's external client
    val kind: Int
    val source: Any

    /**
     * The source must be a Lazy holding an OkHttpClient for kinds 0 and 1, and the application
     * otherwise. Any other source throws ClassCastException in newCall.
     */
    constructor(source: Any, kind: Int) {
        this.kind = kind
        this.source = source
    }

    override fun newCall(request: Request): Call {
        when (this.kind) {
            0 -> {
                val lazy = source as Lazy<*>
                return (lazy.value as OkHttpClient).newCall(request)
            }
            1 -> {
                val lazy = source as Lazy<*>
                return (lazy.value as OkHttpClient).newCall(request)
            }
            else -> {
                val application: JalvoLinApplication = source as JalvoLinApplication
                return (application.externalHttpClient.value as OkHttpClient).newCall(request)
            }
        }
    }
}
