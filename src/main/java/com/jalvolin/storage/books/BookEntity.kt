package com.jalvolin.storage.books

import ag.o
import ag.s_2
import com.jalvolin.domainmodels.badge.Badge
import org.joda.time.DateTime

/**
 * Defaulted fields let a BookEntity be built without them: lists come out empty, flags false and
 * the rest null. In contributors, editions come before upcomingEditions, and distinct keeps the
 * first copy. Because distinct compares every Contributor field, one person with two roles is
 * listed twice.
 */
@s_2(generateAdapter = true)
data class BookEntity(
    val id: Int,
    val title: String,
    val summary: String?,
    val language: String,
    @o(name = "published") val jalvolinPublishDate: DateTime?,
    val originalPublishYear: Int?,
    val bookRating: Rating?,
    val narratingRating: Rating?,
    val coverUrl: String?,
    val shareUrl: String,
    val audiobookLength: Int?,
    @o(name = "ebookLength") val ebookLengthInPages: Int?,
    val editions: List<Edition>,
    val upcomingEditions: List<Edition>,
    val genres: List<Genre>,
    val series: Series?,
    val contentTypeTags: List<ContentTypeTag> = emptyList(),
    val relatedReadingsUrl: String?,
    val nextContentUrl: String?,
    val appViewUrl: String? = null,
    val subtitle: String? = null,
    val badges: List<Badge> = emptyList(),
    val isPartiallyLoaded: Boolean = false,
    val ebookDurationSeconds: Long? = null,
    val swiftWords: List<SwiftReviewItem> = emptyList(),
    val narratingSwiftWords: List<SwiftReviewItem> = emptyList(),
) {
    // Contributors of current and upcoming editions combined.
    val contributors: List<Contributor>
        get() = (editions + upcomingEditions)
            .fold(mutableListOf<Contributor>()) { acc, edition -> acc.addAll(edition.contributors); acc }.distinct()

    /**
     * Equality covers all four fields, so the same id with a different role or booksUrl counts as
     * a separate entry.
     */
    @s_2(generateAdapter = true)
    data class Contributor(
        val id: Int,
        val displayName: String,
        val role: Role,
        val booksUrl: String?,
    ) {
        enum class Role {
            Author, Narrator, Translator, Editor, CoverArtist, Illustrator, Unknown,
        }
    }

    /**
     * Only averageRating is required; either count may be null.
     */
    @s_2(generateAdapter = true)
    data class Rating(
        val averageRating: Float,
        val numberOfRatings: Int?,
        val ratingDistribution: RatingDistribution?,
    ) {
        @s_2(generateAdapter = true)
        data class RatingDistribution(
            val oneStar: Int,
            val twoStars: Int,
            val threeStars: Int,
            val fourStars: Int,
            val fiveStars: Int,
        )
    }

    enum class ContentTypeTag {
        ContentSynch, AudioDrama, Abridged, UpcomingAudiobook, UpcomingEbook, EbookWithAudio
    }

    @s_2(generateAdapter = true)
    data class Genre(val id: Int, val name: String, val parentId: Int?, val booksUrl: String?)

    @s_2(generateAdapter = true)
    data class Series(val id: Int, val name: String, val partNumber: Int?, val numberOfBooks: Int?)

    @s_2(generateAdapter = true)
    data class CopyrightOwner(val year: Int, val name: String?)

    /**
     * If previewEnabled is not given, it is false.
     */
    @s_2(generateAdapter = true)
    data class Edition(
        val isbn: String,
        val format: Format,
        val published: DateTime?,
        val availableFrom: DateTime?,
        val jalvoLinUnpublishDate: DateTime?,
        val copyrightOwners: List<CopyrightOwner>,
        val contributors: List<Contributor>,
        val previewEnabled: Boolean = false,
        val publisher: String?,
        val singleSalesInfo: SingleSalesInfo?,
    ) {
        enum class Format {
            AudioBook, Ebook
        }
    }

    @s_2(generateAdapter = true)
    data class SingleSalesInfo(val streamingStartDate: DateTime?)

    /**
     * If isSelected is not given, it is false.
     */
    @s_2(generateAdapter = true)
    data class SwiftReviewItem(val id: Int, val translationKey: String, val isSelected: Boolean = false)
}
