/*
 * Runs one device-token action whose code is read through worker.c_2.b.c under the key
 * "token_action", logs the outcome and maps it to a result. Success gives p_2.a(); a failure or an
 * exception gives n() while worker.c_2.c is below 3, and m_2() otherwise.
 */
package app.devicetoken

import V3.m_2
import V3.n
import V3.p_2
import com.jalvolin.firebase.UserDeviceTokenWorker
import com.jalvolin.domain.FetchFailure
import com.jalvolin.domain.FetchSuccess
import tokenaction.TokenActions
import timber.log.Timber

class UploadTokenCoroutine(private val worker: UserDeviceTokenWorker) {

    suspend operator fun invoke(): p_2 {
        // -1 is the default passed along with the key.
        val tokenAction = worker.c_2.b.c("token_action", -1)

        return try {
            when (val result = worker.performAction(tokenAction)) {
                is FetchSuccess -> {
                    Timber.w("Successfully ${TokenActions.label(tokenAction)} firebase token to backend.")
                    p_2.a()
                }

                is FetchFailure -> {
                    Timber.e(
                        result.throwable,
                        "Failed to ${TokenActions.label(tokenAction)} firebase token to the backend.",
                    )
                    // The exception path uses the same threshold, so a thrown exception and a
                    // FetchFailure choose between n() and m_2() the same way.
                    if (worker.c_2.c < 3) n() else m_2()
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to ${TokenActions.label(tokenAction)} firebase token to the backend.")
            if (worker.c_2.c < 3) n() else m_2()
        }
    }
}
