/*
 * Opens the QuaneNexActivity reader for a book when featureFlags reports a token. Without a token
 * it shows the login sheet, or the EditionOwnershipRequired dialog when the book's ebook edition
 * carries singleSalesInfo. The choice is first computed into result and only then acted on by a
 * second when. Only the reader path changes player state, by setting progressStore's reading state
 * to true before the intent is built.
 */
package app.audiobook

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.audiobook.sync.QuaneNexOpener
import app.audioplayer.AudioPlayerFacade
import app.book.repository.AuthRepository
import app.alertdialog.AlertDialogLauncher
import app.screens.LoginSheetLauncher
import com.jalvolin.android.quanenex.QuaneNexActivity
import com.jalvolin.common.ui.dialogs.DialogType
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.ebookEdition

class QuaneNexLauncher(
    private val featureFlags: AuthRepository,
    private val progressStore: AudioPlayerFacade,
) : QuaneNexOpener {

    override fun openQuaneNex(
        activity: FragmentActivity,
        book: Book,
        finishActivity: Boolean,
        autoAcceptSynch: Boolean,
    ) {
        val result = if (!featureFlags.hasToken()) {
            // If ebookEdition() is null, the safe call also yields null, so a book with no ebook
            // edition takes the same ContributorViewModel branch as one whose edition has no
            // singleSalesInfo.
            when (book.ebookEdition()?.singleSalesInfo) {
                null -> ContributorViewModel
                else -> FetchSessionWithCredentialsContinuation
            }
        } else {
            progressStore.setReadingState(true)
            val ebookIntent = Intent(activity, QuaneNexActivity::class.java)
            // The extras use plain string keys, so the reader activity must read exactly these
            // names.
            ebookIntent.putExtra("BOOK_ID_KEY", book.id)
            ebookIntent.putExtra("AUTO_ACCEPT_SYNCH_KEY", autoAcceptSynch)
            StartReaderResult(startReaderIntent = ebookIntent)
        }
        when (result) {
            is StartReaderResult -> {
                activity.startActivity(result.startReaderIntent)
                // With finishActivity true, the calling activity is finished only after the reader
                // has been started.
                if (finishActivity) activity.finish()
            }

            ContributorViewModel -> LoginSheetLauncher.showLoginSheet(activity, false)

            FetchSessionWithCredentialsContinuation ->
                AlertDialogLauncher.show(activity, DialogType.EditionOwnershipRequired, true)
        }
    }
}
