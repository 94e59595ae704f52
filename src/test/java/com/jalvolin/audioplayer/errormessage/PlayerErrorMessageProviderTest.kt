/*
 * Checks the group number and text PlayerErrorMessageProvider returns for a playback failure,
 * chosen by the exception wrapped inside the PlaybackException.
 */
package com.jalvolin.audioplayer.errormessage

import android.net.Uri
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.jalvolin.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlayerErrorMessageProviderTest {

    private val context = RuntimeEnvironment.getApplication()
    private val provider = PlayerErrorMessageProvider(context)

    /**
     * Copies the provider's result into a Pair: the group number first, the message second.
     */
    private fun messageFor(cause: Throwable): Pair<Int, String> =
        provider.getErrorMessage(PlaybackException("failed", cause, PlaybackException.ERROR_CODE_UNSPECIFIED))
            .let { it.first to it.second }

    /**
     * Builds an HTTP failure with only the response code varying, over an empty body.
     */
    private fun http(code: Int) = HttpDataSource.InvalidResponseCodeException(
        code, null, null, emptyMap(), DataSpec(Uri.parse("https://example.invalid/1.m3u8")), ByteArray(0),
    )

    @Test
    fun aPlaybackFailureIsGroupedAndWordedByItsMostSpecificCause() {
        val general = context.getString(R.string.error_general_message_short)
        // HTTP 503 and 404 fall in group 2 with their own server texts, while 403 moves to group 4
        // with the general text.
        assertEquals(2 to context.getString(R.string.error_api_500), messageFor(http(503)))
        assertEquals(2 to context.getString(R.string.error_api_404), messageFor(http(404)))
        assertEquals(4 to general, messageFor(http(403)))
        // Any other HTTP code keeps the no-connection text.
        assertEquals(2 to context.getString(R.string.error_no_connection), messageFor(http(401)))
        // A missing local file is group 3 with the download error text, and any unrelated cause is
        // group 1 with the general text.
        assertEquals(
            3 to context.getString(R.string.alert_book_download_error_message),
            messageFor(FileDataSource.FileDataSourceException(null, null, PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND)),
        )
        assertEquals(1 to general, messageFor(IllegalStateException("decoder")))
    }
}
