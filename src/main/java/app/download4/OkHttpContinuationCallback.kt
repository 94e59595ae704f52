/*
 * Adapts callback results into one suspended coroutine: each success callback resumes the
 * continuation with the response, and each failure callback resumes it with the exception.
 */
package app.download4

import Ld.d_2
import java.io.IOException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import app.cancellation.O_2
import app.cancellation.c
import app.cancellation.f_2

class OkHttpContinuationCallback(
    private val continuation: CancellableContinuation<Any?>
) : Callback, f_2, d_2 {

    override fun m(call: c, response: O_2) {
        continuation.resumeWith(Result.success(response))
    }

    override fun onFailure(call: Call, e: IOException) {
        continuation.resumeWith(Result.failure(e))
    }

    override fun onResponse(call: Call, response: Response) {
        // If the continuation is already cancelled, the response is closed instead of delivered,
        // so its connection is released.
        continuation.resume(response) { response.close() }
    }

    override fun p(e: Exception) {
        continuation.resumeWith(Result.failure(e))
    }

    override fun q(call: c, t: Throwable) {
        continuation.resumeWith(Result.failure(t))
    }
}
