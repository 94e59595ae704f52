package com.jalvolin.domainmodels

import com.jalvolin.domainmodels.Book.ContentTypeTag
import com.jalvolin.domainmodels.Book.Contributor
import com.jalvolin.domainmodels.Book.Contributor.Role
import com.jalvolin.domainmodels.Book.Contributor.Role.Author
import com.jalvolin.domainmodels.Book.Contributor.Role.CoverArtist
import com.jalvolin.domainmodels.Book.Contributor.Role.Editor
import com.jalvolin.domainmodels.Book.Contributor.Role.Illustrator
import com.jalvolin.domainmodels.Book.Contributor.Role.Narrator
import com.jalvolin.domainmodels.Book.Contributor.Role.Translator
import com.jalvolin.domainmodels.Book.Edition
import com.jalvolin.domainmodels.Book.Edition.Format.AudioBook
import com.jalvolin.domainmodels.Book.Edition.Format.Ebook
import com.jalvolin.domainmodels.userbookstate.OwnedEditions
import org.joda.time.DateTime
import java.util.regex.Pattern

/**
 * Takes the last space-separated word, so a single-word name is returned whole and an empty name
 * gives "".
 */
val Book.Contributor.lastName
    get() = this.displayName.split(" ").lastOrNull().orEmpty()

fun Book.hasAudioBook(): Boolean = this.audioBookEdition() != null

fun Book.hasEbook(): Boolean = this.ebookEdition() != null

fun Book.hasEditionWithIsbn(isbn: String): Boolean = editions.any { it.isbn == isbn }

/**
 * A missing series, missing part number or part 0 all count as no number.
 */
fun Book.hasSeriesPartNumber() = (series?.partNumber ?: 0) > 0

fun Book.isAbridged() = contentTypeTags.contains(Book.ContentTypeTag.Abridged)

fun Book.isAudioBookOwnable() = audioBookEdition()?.singleSalesInfo != null

fun Book.isAudioDrama() = contentTypeTags.contains(Book.ContentTypeTag.AudioDrama)

fun Book.isAudioPreviewEnabled() = audioBookEdition()?.previewEnabled == true

/**
 * Delayed once 18 hours have passed since availableFrom: from 09:00 it turns delayed at 03:00 next
 * day. Null availableFrom is never delayed.
 */
fun Book.Edition.isDelayed(): Boolean = availableFrom?.plusHours(18)?.isBeforeNow ?: false

fun Book.isEbookOwnable() = ebookEdition()?.singleSalesInfo != null

fun Book.isPartOfSeries() = series != null

fun Book.isSynched() = contentTypeTags.contains(Book.ContentTypeTag.ContentSynch)

fun Book.toOwnedEditions(ownedIsbns: List<String>): OwnedEditions = when {
    // Both must be tested before the single formats, since either single branch would also match
    // when both are owned. A missing edition gives a null ISBN, which never matches.
    eBookIsbn in ownedIsbns && audioBookIsbn in ownedIsbns -> OwnedEditions.Both
    audioBookIsbn in ownedIsbns -> OwnedEditions.AudioBook
    eBookIsbn in ownedIsbns -> OwnedEditions.Ebook
    else -> OwnedEditions.None
}

/**
 * Only the first audiobook edition is used if several exist.
 */
fun Book.audioBookEdition(): Book.Edition? = editions.firstOrNull { it.format == AudioBook }

val Book.audioBookIsbn
    get() = audioBookEdition()?.isbn

val Book.authors
    get() = contributorsByRole(Author)

val List<Book>.authors: List<Contributor>
    get() = this.flatMap { it.authors }.distinct()

val Book.coverArtists
    get() = contributorsByRole(CoverArtist)

fun Book.ebookEdition(): Book.Edition? = editions.firstOrNull { it.format == Ebook }

val Book.eBookIsbn
    get() = ebookEdition()?.isbn

/**
 * compareValues sorts a null availableFrom before any date, so such an edition comes first.
 */
val Book.earliestUpcomingAvailableEdition: Edition?
    get() =
        upcomingEditions
            .sortedWith { edition, edition2 ->
                compareValues(
                    edition.availableFrom,
                    edition2.availableFrom,
                )
            }
            .firstOrNull()

/**
 * Null when no edition has an unpublish date.
 */
val Book.editionEarliestAvailableTo: DateTime?
    get() = editions
        .mapNotNull { it.jalvoLinUnpublishDate }
        .sorted()
        .firstOrNull()

val Book.editors
    get() = contributorsByRole(Editor)

val Book.formattedDescription: String?
    get() {
        // Strips every leading CR/LF but no text. It runs after the <br> swap, so leading <br>
        // tags go too.
        val firstLinePattern = Pattern.compile("\\A[\\n\\r]*")
        // Trims the line break at the very end of the summary.
        val lastLinePattern = Pattern.compile("[\\n\\r]\\Z")
        val summaryWithoutFirstLine =
            summary?.replace("<br>", "\n")?.let { firstLinePattern.matcher(it).replaceAll("") }
        return summaryWithoutFirstLine
            ?.let { lastLinePattern.matcher(it).replaceAll("") }
    }

val Book.hasAnyUpcomingEditionsContentTag: Boolean
    get() {
        return contentTypeTags.contains(ContentTypeTag.UpcomingEbook) || contentTypeTags.contains(
            ContentTypeTag.UpcomingAudiobook,
        )
    }

val Book.hasAudiobookUpcomingEditionsContentTag: Boolean
    get() {
        return contentTypeTags.contains(ContentTypeTag.UpcomingAudiobook)
    }

val Book.Rating?.hasAverageRating
    get(): Boolean {
        // Null rating or an average of 0 counts as no average.
        return (this?.averageRating ?: 0f) > 0
    }

val Book.hasBadges: Boolean
    get() = badges.isNotEmpty()

val Book.hasBothUpcomingEditionsContentTag: Boolean
    get() {
        return contentTypeTags.contains(ContentTypeTag.UpcomingEbook) && contentTypeTags.contains(
            ContentTypeTag.UpcomingAudiobook,
        )
    }

val Book.hasDelayedEdition
    get() = upcomingEditions.any { it.isDelayed() }

val Book.hasEbookUpcomingEditionsContentTag: Boolean
    get() = contentTypeTags.contains(ContentTypeTag.UpcomingEbook)

val Book.hasEdition: Boolean
    get() = editions.isNotEmpty()

val Book.hasUpcomingEdition: Boolean
    get() = upcomingEditions.isNotEmpty()

val Book.illustrators
    get() = contributorsByRole(Illustrator)

val Book.isbns
    get() = editions.map { it.isbn }

val Book.narrators
    get() = contributorsByRole(Narrator)

val Book.publishedYear: String?
    get() = jalvolinPublishDate?.year?.toString()

// Five-star count first, one-star count last
val Book.Rating?.toDistributedRatingsList: List<Double>
    get() = with(this?.ratingDistribution) {
        // Missing distribution or counts read as 0.0, giving five zeros for a null rating.
        listOf(
            this?.oneStar ?: 0.0,
            this?.twoStars ?: 0.0,
            this?.threeStars ?: 0.0,
            this?.fourStars ?: 0.0,
            this?.fiveStars ?: 0.0,
        ).reversed()
    }

val Book.translators
    get() = contributorsByRole(Translator)

val Book.unpublishedEditions
    get() = editions.filter { it.jalvoLinUnpublishDate != null }

fun Book.upcomingAudioBookEdition(): Book.Edition? = upcomingEditions.firstOrNull { it.format == AudioBook }

fun Book.upcomingEbookEdition(): Book.Edition? = upcomingEditions.firstOrNull { it.format == Ebook }

val Book.upcomingEditionWillBeAvailableSoon
    get() = upcomingEditions.any(Book.Edition::willBeAvailableSoon)

/**
 * True from 10 minutes before availableFrom until the 18-hour delay mark. For 12:00 that window is
 * 11:50 to 06:00 next day. Null availableFrom gives false.
 */
val Book.Edition.willBeAvailableSoon
    get() = availableFrom?.minusMinutes(10)?.isBeforeNow == true && !isDelayed()

val Book.Edition.willBeTakenDown
    get() = jalvoLinUnpublishDate != null

private fun Book.contributorsByRole(
    role: Role,
) =
    contributors.filter { role == it.role }
