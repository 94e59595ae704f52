/*
 * Turns a lite API book into the domain Book, filling fields the lite form lacks with null, false
 * or empty lists. Contributors from the embedded block are mapped and shared by every edition, and
 * editions are built only for the ISBNs present.
 */
package com.jalvolin.api.book.lite

import com.jalvolin.api.book.badges.toBadge
import com.jalvolin.api.book.toContentTypeTag
import com.jalvolin.domainmodels.Book
import contributor.toRole

/**
 * Yields an empty list when either the embedded block or its contributor list is null.
 */
private fun toContributors(lite: ApiBookLite): List<Book.Contributor> {
    return lite.embedded?.contributors?.map {
        Book.Contributor(
            id = it.id,
            name = it.displayName,
            role = it.role.toRole(),
            bookCountUrl = it.booksUrl
        )
    } ?: emptyList()
}

fun ApiBookLite.toBook(): Book {
    // Only the average rating is known here; the other two Rating fields stay null.
    val rating = Book.Rating(this.rating, null, null)
    val contributors = toContributors(this)
    return Book(
        id = id,
        title = title,
        subtitle = null,
        language = language,
        publishedLocalDate = published,
        updated = null,
        rating = rating,
        genre = null,
        image = image,
        shareLink = shareUrl,
        blurb = null,
        aboutBook = null,
        editions = listOfNotNull(
            audioBookIsbn?.let {
                // listOfNotNull keeps the audiobook edition first: with only an audiobook ISBN the
                // list has one entry, with both ISBNs two, with neither none.
                Book.Edition(
                    isbn = it,
                    format = Book.Edition.Format.AudioBook,
                    published = published,
                    availableFormats = null,
                    publisher = null,
                    formatFeatures = emptyList(),
                    contributors = contributors,
                    purchasable = false,
                    fileSize = null,
                    singleSalesInfo = audioBookSingleSaleInfo?.let { Book.SingleSalesInfo(it.streamingStartDate) }
                )
            },
            eBookIsbn?.let {
                // Built like the audiobook edition but reading the ebook sales info.
                Book.Edition(
                    isbn = it,
                    format = Book.Edition.Format.Ebook,
                    published = published,
                    availableFormats = null,
                    publisher = null,
                    formatFeatures = emptyList(),
                    contributors = contributors,
                    purchasable = false,
                    fileSize = null,
                    singleSalesInfo = ebookSingleSaleInfo?.let { Book.SingleSalesInfo(it.streamingStartDate) }
                )
            }
        ),
        similarBooks = emptyList(),
        otherEditions = emptyList(),
        series = series?.let { Book.Series(id = it.id, name = it.name, seriesNumber = it.partNumber, booksCount = it.count) },
        contentTypeTags = contentTypeTags.mapNotNull {
            // Tags that toContentTypeTag maps to null are dropped.
            toContentTypeTag(it)
        },
        publisherBrand = null,
        nextContentLink = links?.nextContent?.href,
        hasPreview = null,
        podcastId = null,
        badges = topBadges.mapNotNull {
            // Badges whose toBadge result is null are left out.
            it.toBadge()
        },
        happySummerClubBook = false,
        happySummerClubUpgradeUrl = null,
        paidUpUpgradeUrl = null,
        notListenableWithoutAudioAddonPlan = null,
        contributors = toContributors(this)
    )
}
