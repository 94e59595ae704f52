/*
 * Turns a media playback exception into a pair of a numeric category and a localized message,
 * deciding by the exception's cause. Causes that are not IOExceptions give category 1 with the
 * generic message. IO causes pass through HTTP, response-code and file-source checks in turn, each
 * later match overwriting earlier values.
 */
package app.network4

import android.content.Context
import android.util.Pair
import androidx.media3.common.PlaybackException
import androidx.media3.datasource.FileDataSource.FileDataSourceException
import androidx.media3.datasource.HttpDataSource.HttpDataSourceException
import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException
import com.jalvolin.android.R
import timber.log.Timber
import java.io.IOException

internal class PlaybackErrorMapper(
    private val context: Context
) {

    /**
     * Returns an android.util.Pair whose first value is the category; for example, an
     * InvalidResponseCodeException with code 404 yields 5 and the expired-URL message.
     */
    fun mapErrorToMessage(e: PlaybackException): Pair<Int, String> {
        Timber.d("getErrorMessage errorCode: ${e.errorCode}")
        val cause = e.cause
        Timber.d("cause: $cause")
        val result =
            if (cause is IOException) {
                var type: Int = 1
                var message: String = getLocalizedString(R.string.error_generic)
                // Any HTTP data source failure starts as category 2 with the network message,
                // which the response-code check may refine.
                if (cause is HttpDataSourceException) {
                    type = 2
                    message = getLocalizedString(R.string.error_network)
                    if (cause is InvalidResponseCodeException) {
                        // Codes in the server range keep category 2 but get the server message.
                        // 403 gives 4 with the generic message. Codes outside these cases keep the
                        // network defaults.
                        when (cause.responseCode) {
                            in HttpStatusRanges.serverErrorRange -> {
                                message = getLocalizedString(R.string.error_server)
                            }

                            404 -> {
                                type = 5
                                message = getLocalizedString(R.string.error_audio_url_expired)
                            }

                            403 -> {
                                type = 4
                                message = getLocalizedString(R.string.error_generic)
                            }
                        }
                    }
                }
                // Checked separately after the HTTP block, so a match here replaces any category
                // and message set above with 3 and the missing-download message.
                if (cause is FileDataSourceException) {
                    type = 3
                    message = getLocalizedString(R.string.cant_find_book_to_download)
                }
                Pair(type, message)
            } else {
                Pair(1, getLocalizedString(R.string.error_generic))
            }

        // Logs the full exception at error level for every input, whatever category was chosen.
        Timber.e(e, "ExoPlaybackException")

        return result
    }

    fun getLocalizedString(stringId: Int): String {
        return context.getString(stringId)
    }
}
