/*
 * Defines a Moshi-serializable storage copy of the domain Book, with nested types that mirror
 * Book's ratings, editions, contributors, genres, series and tags. Extension functions convert
 * each level in both directions. Conversion runs top down: toBookEntity and toBook copy plain
 * fields as they are, call the matching converter for each nested value or list element, and keep
 * nulls as null through safe calls. Because each direction is built from paired converters, a new
 * field needs matching changes in both top-level functions and in every nested converter it passes
 * through.
 */
package com.jalvolin.storage.books

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.jalvolin.domainmodels.badge.Badge
import org.joda.time.DateTime
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.review.SwiftReviewItem

/**
 * Moshi codegen generates the adapter for this class. The JSON key published fills
 * jalvolinPublishDate, ebookLength fills ebookLengthInPages, and every other property uses its own
 * name as the key. Parameters with default values may be absent from the JSON and then take those
 * defaults; for example, a payload without badges yields an empty list and isPartiallyLoaded
 * false. The contributors property has a custom getter and no backing field, so it is recomputed
 * from the editions on every read.
 */
@JsonClass(generateAdapter = true)
data class BookEntity(
    val id: Int,
    val title: String,
    val summary: String?,
    val language: String,
    @Json(name = "published") val jalvolinPublishDate: DateTime?,
    val originalPublishYear: Int?,
    val bookRating: Rating?,
    val narratingRating: Rating?,
    val coverUrl: String?,
    val shareUrl: String,
    val audiobookLength: Int?,
    @Json(name = "ebookLength") val ebookLengthInPages: Int?,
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
     * The distinct() call in the contributors getter relies on data-class equality over all four
     * fields. If the same Author with id 7 appears in an edition and in an upcoming edition, the
     * combined list holds it once, at its first position. The same id listed once as Author and
     * once as Narrator gives two entries.
     */
    @JsonClass(generateAdapter = true)
    data class Contributor(
        val id: Int,
        val displayName: String,
        val role: Role,
        val booksUrl: String?,
    ) {
        // Each constant has a same-named counterpart in Book.Contributor.Role. Both when
        // expressions below are exhaustive, so adding a constant on either side fails compilation
        // until both mappings are extended.
        enum class Role {
            Author, Narrator, Translator, Editor, CoverArtist, Illustrator, Unknown,
        }
    }

    /**
     * averageRating is a non-null Float without a default, so a rating object lacking it cannot be
     * read into this type. The two nullable fields stay null through both conversions.
     */
    @JsonClass(generateAdapter = true)
    data class Rating(
        val averageRating: Float,
        val numberOfRatings: Int?,
        val ratingDistribution: RatingDistribution?,
    ) {
        /**
         * Holds one non-null count per star level; the converters copy the five counts one to one
         * without totalling or checking them.
         */
        @JsonClass(generateAdapter = true)
        data class RatingDistribution(
            val oneStar: Int,
            val twoStars: Int,
            val threeStars: Int,
            val fourStars: Int,
            val fiveStars: Int,
        )
    }

    /**
     * Mapped one to one onto Book.ContentTypeTag by the two exhaustive when expressions near the
     * end.
     */
    enum class ContentTypeTag {
        ContentSynch, AudioDrama, Abridged, UpcomingAudiobook, UpcomingEbook, EbookWithAudio
    }

    /**
     * parentId is carried through unchanged; no genre hierarchy is built here.
     */
    @JsonClass(generateAdapter = true)
    data class Genre(val id: Int, val name: String, val parentId: Int?, val booksUrl: String?)

    /**
     * partNumber and numberOfBooks are optional and copied as they are; nothing checks that the
     * part lies within the count.
     */
    @JsonClass(generateAdapter = true)
    data class Series(val id: Int, val name: String, val partNumber: Int?, val numberOfBooks: Int?)

    /**
     * year is required and name optional; only the edition converters create these, copying them
     * field by field.
     */
    @JsonClass(generateAdapter = true)
    data class CopyrightOwner(val year: Int, val name: String?)

    /**
     * Its contributors list is what BookEntity.contributors gathers from. previewEnabled defaults
     * to false when absent from JSON; the date fields and singleSalesInfo may be null and stay
     * null after conversion.
     */
    @JsonClass(generateAdapter = true)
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
        /**
         * Both when mappings over this enum list every constant, so a new format must be added
         * here, in Book.Edition.Format and in both mappings.
         */
        enum class Format {
            AudioBook, Ebook
        }
    }

    /**
     * Wraps one optional date; the converters pass it positionally to the other side's
     * constructor.
     */
    @JsonClass(generateAdapter = true)
    data class SingleSalesInfo(val streamingStartDate: DateTime?)

    /**
     * Inside BookEntity the name SwiftReviewItem refers to this nested class rather than the
     * imported domain type. So swiftWords and narratingSwiftWords hold these items, and the
     * converters at the end switch between the two. isSelected defaults to false when absent.
     */
    @JsonClass(generateAdapter = true)
    data class SwiftReviewItem(val id: Int, val translationKey: String, val isSelected: Boolean = false)
}

/**
 * Builds the storage form from a domain Book. Nullable nested values use safe calls, so a missing
 * rating or series stays null, and lists are mapped element by element in their original order.
 * Badges pass without conversion because both sides use the domain Badge type. Every defaulted
 * parameter is given explicitly, so none of BookEntity's defaults apply here.
 */
internal fun Book.toBookEntity() = BookEntity(
  id = id,
  title = title,
  summary = summary,
  language = language,
  jalvolinPublishDate = jalvolinPublishDate,
  originalPublishYear = originalPublishYear,
  bookRating = bookRating?.toBookEntityRating(),
  narratingRating = narratingRating?.toBookEntityRating(),
  coverUrl = coverUrl,
  shareUrl = shareUrl,
  audiobookLength = audiobookLength,
  ebookLengthInPages = ebookLengthInPages,
  editions = editions.map { it.toBookEntityEdition() },
  upcomingEditions = upcomingEditions.map { it.toBookEntityEdition() },
  genres = genres.map { it.toBookGenre() },
  series = series?.toBookEntitySeries(),
  contentTypeTags = contentTypeTags.map { it.toBookEntityContentTypeTag() },
  relatedReadingsUrl = relatedReadingsUrl,
  nextContentUrl = nextContentUrl,
  appViewUrl = appViewUrl,
  subtitle = subtitle,
  badges = badges,
  isPartiallyLoaded = isPartiallyLoaded,
  ebookDurationSeconds = ebookDurationSeconds,
  swiftWords = swiftWords.map { it.toBookEntitySwiftReviewItem() },
  narratingSwiftWords = narratingSwiftWords.map { it.toBookEntitySwiftReviewItem() },
)

/**
 * Mirrors toBookEntity argument for argument. The derived contributors getter is not read;
 * contributor data reaches Book only through each edition's own list.
 */
internal fun BookEntity.toBook() = Book(
  id = id,
  title = title,
  summary = summary,
  language = language,
  jalvolinPublishDate = jalvolinPublishDate,
  originalPublishYear = originalPublishYear,
  bookRating = bookRating?.toBookRating(),
  narratingRating = narratingRating?.toBookRating(),
  coverUrl = coverUrl,
  shareUrl = shareUrl,
  audiobookLength = audiobookLength,
  ebookLengthInPages = ebookLengthInPages,
  editions = editions.map { it.toBookEdition() },
  upcomingEditions = upcomingEditions.map { it.toBookEdition() },
  genres = genres.map { it.toBookGenre() },
  series = series?.toBookSeries(),
  contentTypeTags = contentTypeTags.map { it.toBookContentTypeTag() },
  relatedReadingsUrl = relatedReadingsUrl,
  nextContentUrl = nextContentUrl,
  appViewUrl = appViewUrl,
  subtitle = subtitle,
  badges = badges,
  isPartiallyLoaded = isPartiallyLoaded,
  ebookDurationSeconds = ebookDurationSeconds,
  swiftWords = swiftWords.map { it.toBookSwiftReviewItem() },
  narratingSwiftWords = narratingSwiftWords.map { it.toBookSwiftReviewItem() },
)

/**
 * Called for each element of an edition's contributors; the role is the only field that needs
 * converting.
 */
internal fun BookEntity.Contributor.toBookContributor() = Book.Contributor(
  id = id,
  displayName = displayName,
  role = role.toBookContributorRole(),
  booksUrl = booksUrl,
)

/**
 * The when is used as an expression, so it must cover every constant; for example, Unknown maps to
 * Book's Unknown rather than being dropped.
 */
internal fun BookEntity.Contributor.Role.toBookContributorRole() = when (this) {
  BookEntity.Contributor.Role.Author -> Book.Contributor.Role.Author
  BookEntity.Contributor.Role.Narrator -> Book.Contributor.Role.Narrator
  BookEntity.Contributor.Role.Translator -> Book.Contributor.Role.Translator
  BookEntity.Contributor.Role.Editor -> Book.Contributor.Role.Editor
  BookEntity.Contributor.Role.CoverArtist -> Book.Contributor.Role.CoverArtist
  BookEntity.Contributor.Role.Illustrator -> Book.Contributor.Role.Illustrator
  BookEntity.Contributor.Role.Unknown -> Book.Contributor.Role.Unknown
}

/**
 * Reverse of toBookContributor, used by toBookEntityEdition for each contributor of an edition.
 */
internal fun Book.Contributor.toBookEntityContributor() = BookEntity.Contributor(
  id = id,
  displayName = displayName,
  role = role.toBookEntityContributorRole(),
  booksUrl = booksUrl,
)

/**
 * Exhaustive like its counterpart above; the two must be kept in step.
 */
internal fun Book.Contributor.Role.toBookEntityContributorRole() = when (this) {
  Book.Contributor.Role.Author -> BookEntity.Contributor.Role.Author
  Book.Contributor.Role.Narrator -> BookEntity.Contributor.Role.Narrator
  Book.Contributor.Role.Translator -> BookEntity.Contributor.Role.Translator
  Book.Contributor.Role.Editor -> BookEntity.Contributor.Role.Editor
  Book.Contributor.Role.CoverArtist -> BookEntity.Contributor.Role.CoverArtist
  Book.Contributor.Role.Illustrator -> BookEntity.Contributor.Role.Illustrator
  Book.Contributor.Role.Unknown -> BookEntity.Contributor.Role.Unknown
}

/**
 * Copies year and a possibly null name unchanged.
 */
internal fun BookEntity.CopyrightOwner.toBookCopyrightOwner() = Book.CopyrightOwner(
  year = year,
  name = name,
)

internal fun Book.CopyrightOwner.toBookEntityCopyrightOwner() = BookEntity.CopyrightOwner(
  year = year,
  name = name,
)

internal fun BookEntity.Edition.toBookEdition() = Book.Edition(
  isbn = isbn,
  format = format.toBookFormat(),
  published = published,
  availableFrom = availableFrom,
  jalvoLinUnpublishDate = jalvoLinUnpublishDate,
  copyrightOwners = copyrightOwners.map { it.toBookCopyrightOwner() },
  contributors = contributors.map { it.toBookContributor() },
  previewEnabled = previewEnabled,
  publisher = publisher,
  singleSalesInfo = singleSalesInfo?.toBookSingleSalesInfo(),
)

/**
 * Mirror of toBookEdition, called by toBookEntity for both current and upcoming editions.
 */
internal fun Book.Edition.toBookEntityEdition() = BookEntity.Edition(
  isbn = isbn,
  format = format.toBookEntityFormat(),
  published = published,
  availableFrom = availableFrom,
  jalvoLinUnpublishDate = jalvoLinUnpublishDate,
  copyrightOwners = copyrightOwners.map { it.toBookEntityCopyrightOwner() },
  contributors = contributors.map { it.toBookEntityContributor() },
  previewEnabled = previewEnabled,
  publisher = publisher,
  singleSalesInfo = singleSalesInfo?.toBookEntitySingleSalesInfo(),
)

/**
 * Two-way exhaustive mapping; its reverse follows directly below.
 */
internal fun BookEntity.Edition.Format.toBookFormat() = when (this) {
  BookEntity.Edition.Format.AudioBook -> Book.Edition.Format.AudioBook
  BookEntity.Edition.Format.Ebook -> Book.Edition.Format.Ebook
}

internal fun Book.Edition.Format.toBookEntityFormat() = when (this) {
  Book.Edition.Format.AudioBook -> BookEntity.Edition.Format.AudioBook
  Book.Edition.Format.Ebook -> BookEntity.Edition.Format.Ebook
}

/**
 * Shares its name with the next function; the receiver type decides which one runs, and this one
 * yields Book.Genre.
 */
internal fun BookEntity.Genre.toBookGenre() = Book.Genre(
  id = id,
  name = name,
  parentId = parentId,
  booksUrl = booksUrl,
)

/**
 * Receives Book.Genre and returns BookEntity.Genre; toBookEntity reaches it through that receiver
 * type.
 */
internal fun Book.Genre.toBookGenre() = BookEntity.Genre(
  id = id,
  name = name,
  parentId = parentId,
  booksUrl = booksUrl,
)

/**
 * A null distribution stays null; averageRating and numberOfRatings are copied as they are.
 */
internal fun BookEntity.Rating.toBookRating() = Book.Rating(
  averageRating = averageRating,
  numberOfRatings = numberOfRatings,
  ratingDistribution = ratingDistribution?.toBookRatingDistribution(),
)

internal fun BookEntity.Rating.RatingDistribution.toBookRatingDistribution() =
  Book.Rating.RatingDistribution(
    oneStar = oneStar,
    twoStars = twoStars,
    threeStars = threeStars,
    fourStars = fourStars,
    fiveStars = fiveStars,
  )

/**
 * Reverse of toBookRating, applied by toBookEntity to both bookRating and narratingRating when
 * they are present.
 */
internal fun Book.Rating.toBookEntityRating() = BookEntity.Rating(
  averageRating = averageRating,
  numberOfRatings = numberOfRatings,
  ratingDistribution = ratingDistribution?.toBookEntityRatingDistribution(),
)

internal fun Book.Rating.RatingDistribution.toBookEntityRatingDistribution() =
  BookEntity.Rating.RatingDistribution(
    oneStar = oneStar,
    twoStars = twoStars,
    threeStars = threeStars,
    fourStars = fourStars,
    fiveStars = fiveStars,
  )

/**
 * Copies all four series fields; nulls in partNumber or numberOfBooks pass through.
 */
internal fun BookEntity.Series.toBookSeries() = Book.Series(
  id = id,
  name = name,
  partNumber = partNumber,
  numberOfBooks = numberOfBooks,
)

internal fun Book.Series.toBookEntitySeries() = BookEntity.Series(
  id = id,
  name = name,
  partNumber = partNumber,
  numberOfBooks = numberOfBooks,
)

/**
 * Exhaustive over all six tags; any tag added to either enum must be added here and in the reverse
 * below.
 */
internal fun BookEntity.ContentTypeTag.toBookContentTypeTag() = when (this) {
  BookEntity.ContentTypeTag.ContentSynch -> Book.ContentTypeTag.ContentSynch
  BookEntity.ContentTypeTag.AudioDrama -> Book.ContentTypeTag.AudioDrama
  BookEntity.ContentTypeTag.Abridged -> Book.ContentTypeTag.Abridged
  BookEntity.ContentTypeTag.UpcomingAudiobook -> Book.ContentTypeTag.UpcomingAudiobook
  BookEntity.ContentTypeTag.UpcomingEbook -> Book.ContentTypeTag.UpcomingEbook
  BookEntity.ContentTypeTag.EbookWithAudio -> Book.ContentTypeTag.EbookWithAudio
}

internal fun Book.ContentTypeTag.toBookEntityContentTypeTag() = when (this) {
  Book.ContentTypeTag.ContentSynch -> BookEntity.ContentTypeTag.ContentSynch
  Book.ContentTypeTag.AudioDrama -> BookEntity.ContentTypeTag.AudioDrama
  Book.ContentTypeTag.Abridged -> BookEntity.ContentTypeTag.Abridged
  Book.ContentTypeTag.UpcomingAudiobook -> BookEntity.ContentTypeTag.UpcomingAudiobook
  Book.ContentTypeTag.UpcomingEbook -> BookEntity.ContentTypeTag.UpcomingEbook
  Book.ContentTypeTag.EbookWithAudio -> BookEntity.ContentTypeTag.EbookWithAudio
}

/**
 * Positional call: SingleSalesInfo takes just the one date parameter.
 */
internal fun BookEntity.SingleSalesInfo.toBookSingleSalesInfo(): Book.SingleSalesInfo =
  Book.SingleSalesInfo(streamingStartDate)

internal fun Book.SingleSalesInfo.toBookEntitySingleSalesInfo(): BookEntity.SingleSalesInfo =
  BookEntity.SingleSalesInfo(streamingStartDate)

/**
 * Produces the imported domain SwiftReviewItem, which can be named unqualified because this
 * extension sits outside BookEntity.
 */
internal fun BookEntity.SwiftReviewItem.toBookSwiftReviewItem() = SwiftReviewItem(
  id = id,
  translationKey = translationKey,
  isSelected = isSelected
)

/**
 * Reverse of the above, used by toBookEntity for both swift word lists.
 */
internal fun SwiftReviewItem.toBookEntitySwiftReviewItem() = BookEntity.SwiftReviewItem(
  id = id,
  translationKey = translationKey,
  isSelected = isSelected
)
