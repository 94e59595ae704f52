/*
 * Turns a playback failure into a pair of an integer and a localized message by checking the
 * exception's cause, from IOException down to specific HTTP and file data-source errors. Each more
 * specific check overwrites the pair set by the one before it, and every failure is logged before
 * the pair is returned.
 */
package com.jalvolin.audioplayer.errormessage

import android.content.Context
import android.util.Pair
import com.jalvolin.android.R
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.ErrorMessageProvider
import java.io.IOException
import timber.log.Timber

class PlayerErrorMessageProvider(
    private val context: Context,
) : ErrorMessageProvider<PlaybackException> {
    /**
     * Inclusive range 500..599, so any 5xx response code counts as a server error.
     */
    val HTTP_SERVER_ERROR = IntRange(500, 599)

    override fun getErrorMessage(e: PlaybackException): Pair<Int, String> {
        Timber.d("getErrorMessage errorCode: ${e.errorCode}")
        // Default for causes that are not an IOException, including a null cause.
        var errorString: Pair<Int, String> = Pair(1, getString(R.string.error_general_message_short))
        val cause = e.cause
        Timber.d("cause: $cause")
        if (cause is IOException) {
            errorString = Pair(1, getString(R.string.error_general_message_short))
            if (cause is HttpDataSource.HttpDataSourceException) {
                errorString = Pair(2, getString(R.string.error_no_connection))
                // A code not matched below, such as 401, keeps the no-connection pair set just
                // above; for example, 503 falls in HTTP_SERVER_ERROR and gives error_api_500.
                if (cause is HttpDataSource.InvalidResponseCodeException) {
                    val responseCode = cause.responseCode
                    if (responseCode in HTTP_SERVER_ERROR) {
                        errorString = Pair(2, getString(R.string.error_api_500))
                    } else if (responseCode == 404) {
                        errorString = Pair(2, getString(R.string.error_api_404))
                    } else if (responseCode == 403) {
                        errorString = Pair(4, getString(R.string.error_general_message_short))
                    }
                }
            }
            // Checked apart from the HTTP branch, so a file data-source failure gets its own pair.
            if (cause is FileDataSource.FileDataSourceException) {
                errorString = Pair(3, getString(R.string.alert_book_download_error_message))
            }
        }
        // Logged at error level whichever branch matched.
        Timber.e(e, "ExoPlaybackException")
        return errorString
    }

    fun getString(resId: Int): String {
        return context.getString(resId)
    }
}
