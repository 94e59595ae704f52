package com.jalvolin.userbooks.ui

import androidx.lifecycle.ViewModel
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.getAudioBookIsbn
import com.jalvolin.domainmodels.getEBookIsbn
import com.jalvolin.domainmodels.tracking.BadgeTrackingData
import decoration.BadgeDecoration
import library.BookSourceImpl
import livedata.LiveEvent
import repositories.BookSource
import repositories.TranslationsRepository

/**
 *  BookDecorationViewModel provides a utility to publish book specific decoration data to
 *  listeners that are interested in it.
 */
open class BookDecorationViewModel(
    bookSource: BookSourceImpl,
    val translationsRepository: TranslationsRepository
) : ViewModel() {

    val bookSource: BookSource = bookSource

    val badgeState = LiveEvent()
    val badgeLiveData = LiveEvent()

    /**
     * Only badgeLiveData is written, never badgeState. Both ISBNs come from the book itself, the
     * translation may be null, and the last two decoration fields are always null.
     */
    fun publishDecoration(
        book: Book,
        badgeTranslation: String?,
        badgeTrackingData: BadgeTrackingData
    ) {
        badgeLiveData.setValue(
            BadgeDecoration(
                book,
                badgeTrackingData,
                book.getAudioBookIsbn(),
                book.getEBookIsbn(),
                badgeTranslation,
                null,
                null
            )
        )
    }
}
