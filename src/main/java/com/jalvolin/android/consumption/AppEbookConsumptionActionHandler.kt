/*
 * Decides how a book opens in the reader: a logged-in user gets a StartReaderResult carrying an
 * intent for QuaneNexActivity with the book's id, which handlePrepareReaderResult then launches,
 * and anyone else gets UnAuthorizedResult.
 */
package com.jalvolin.android.consumption

import android.content.Context
import android.content.Intent
import com.jalvolin.android.quanenex.QuaneNexActivity
import com.jalvolin.audioplayer.client.JalvoLinAudioPlayer
import com.jalvolin.domain.consumption.EbookConsumptionActionHandler
import com.jalvolin.domain.consumption.PrepareReaderResult
import com.jalvolin.domain.repository.AuthRepository
import com.jalvolin.domainmodels.Book

class AppEbookConsumptionActionHandler(
    private val audioPlayer: JalvoLinAudioPlayer,
    private val authRepository: AuthRepository
) : EbookConsumptionActionHandler {
    override fun getPrepareReaderResult(book: Book, context: Context) : PrepareReaderResult {
        return if(authRepository.isLoggedIn()) {
            // Audio playback is stopped before the reader intent is built, and only on the
            // logged-in path; the unauthorized path leaves the player as it is.
            audioPlayer.stop(true)
            // The intent is only built here, not started; the book id goes under the extra key
            // BOOK_ID_KEY.
            PrepareReaderResult.StartReaderResult(
                Intent(context, QuaneNexActivity::class.java).putExtra("BOOK_ID_KEY", book.id)
            )
        } else {
            PrepareReaderResult.UnAuthorizedResult
        }
    }
}
