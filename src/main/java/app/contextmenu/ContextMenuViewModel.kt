/*
 * Publishes context-menu data for a book as one-shot events and offers a check of whether the user
 * owns a book's unpublished editions.
 */
package app.contextmenu

import androidx.lifecycle.ViewModel
import app.book.repository.TranslationProvider
import app.livedata.SingleLiveEvent
import app.cast2.FollowDao
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.audioBookIsbn
import com.jalvolin.domainmodels.eBookIsbn
import com.jalvolin.domainmodels.tracking.BadgeTrackingData
import com.jalvolin.domainmodels.unpublishedEditions
import com.jalvolin.domainmodels.userbookstate.UserBookState
import com.jalvolin.domainmodels.userbookstate.isAudioBookOwned
import com.jalvolin.domainmodels.userbookstate.isEBookOwned

open class ContextMenuViewModel(
    private val userBookStateSource: FollowDao,
    private val translationsRepository: TranslationProvider,
) : ViewModel() {
    companion object {
        /**
         * True when the format of every unpublished edition is owned. For example, one unpublished
         * audiobook edition with isAudioBookOwned true gives true. With no unpublished editions
         * the result is also true, since all on an empty list is true.
         */
        fun areUnpublishedEditionsOwned(book: Book, bookState: UserBookState): Boolean {
            return book.unpublishedEditions.all {
                when (it.format) {
                    Book.Edition.Format.AudioBook -> bookState.isAudioBookOwned
                    Book.Edition.Format.Ebook -> bookState.isEBookOwned
                }
            }
        }
    }

    val recommendationState: SingleLiveEvent<Unit> = SingleLiveEvent()
    val contextMenuInfo: SingleLiveEvent<ContextMenuMyBookInfo> = SingleLiveEvent()

    fun updateContextMenuInfo(
        book: Book,
        listTrackingId: String?,
        badgeTrackingData: BadgeTrackingData
    ) {
        // The ISBNs are read from the book itself; listTagId and recommendationDislike keep their
        // null defaults.
        contextMenuInfo.value = ContextMenuMyBookInfo(
            book = book,
            listTrackingId = listTrackingId,
            audiobookIsbn = book.audioBookIsbn,
            ebookIsbn = book.eBookIsbn,
            badgeTrackingData = badgeTrackingData,
        )
    }
}
