/*
 * Turns ExoPlayer playback exceptions into a pair of an integer and a message string taken from
 * the app's string resources. Source errors get connection messages, refined by HTTP status when
 * the cause is an invalid response code. Every other type keeps a general message.
 */
package com.jalvolin.audioplayer.service

import android.content.Context
import android.util.Pair
import com.jalvolin.android.R
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.ErrorMessageProvider
import timber.log.Timber

// Wrap the interesting exceptions in user messages
class PlayerErrorMessageProvider(private val context: Context) : ErrorMessageProvider<ExoPlaybackException> {

    /**
     * Inclusive range, so both 500 and 599 count as server errors.
     */
    private val HTTP_SERVER_ERROR = 500..599

    override fun getErrorMessage(e: ExoPlaybackException): Pair<Int, String> {
        var result = Pair(1, getString(R.string.error_general_message_short))

        when (e.type) {
            ExoPlaybackException.TYPE_SOURCE -> {
                result = Pair(2, getString(R.string.error_no_connection))

                // A source error whose cause is not an HTTP response-code exception keeps the
                // no-connection message.
                val invalidResponse = e.sourceException as? HttpDataSource.InvalidResponseCodeException

                invalidResponse?.let {
                    val code = invalidResponse.responseCode

                    // For example, 503 gives the server-error message and 404 the not-found
                    // message, while 403 keeps the no-connection message.
                    if (code in HTTP_SERVER_ERROR) {
                        result = Pair(2, context.getString(R.string.error_api_500))
                    } else if (code == 404) {
                        result = Pair(2, context.getString(R.string.error_api_404))
                    }
                }
            }
        }

        // Runs for every exception, whatever its type, before the chosen pair is returned.
        Timber.e(e, "ExoPlaybackException")
        return result
    }

    private fun getString(resId: Int): String {
        return context.getString(resId)
    }
}
