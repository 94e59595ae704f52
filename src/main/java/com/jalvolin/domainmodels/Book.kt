/*
 * Models a catalogue book as an immutable value with its current and upcoming editions,
 * contributors, genres, series, ratings, badges and review words, and lets Android pass it between
 * components as a Parcel. Each nested type writes its fields in a fixed order in writeToParcel,
 * and its CREATOR reads them back in exactly that order. The parent's methods delegate to the
 * children's, so both sides must change together. Nullable numbers and objects travel as a 0/1
 * presence int followed by the value, lists as a count followed by items, and enums as their
 * names. Top-level extensions derive views from a Book, such as the first edition per format,
 * ownership from a list of ISBNs, contributors filtered by role, and timing states of upcoming
 * editions measured against the current clock.
 */
package com.jalvolin.domainmodels

import android.os.Parcel
import android.os.Parcelable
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
import com.jalvolin.domainmodels.badge.Badge
import com.jalvolin.domainmodels.review.SwiftReviewItem
import com.jalvolin.domainmodels.userbookstate.OwnedEditions
import java.util.regex.Pattern
import org.joda.time.DateTime

/**
 * Immutable book record whose equality and copy come from the data class. The parameter order here
 * is the order CREATOR passes its positional arguments, so reordering or inserting a parameter
 * must be mirrored there and in writeToParcel.
 */
data class Book(
    val id: Int,
    val title: String,
    val summary: String?,
    val language: String,
    val jalvolinPublishDate: DateTime?,
    val originalPublishYear: Int?,
    val bookRating: Rating?,
    val narratingRating: Rating?,
    val coverUrl: String?,
    val shareUrl: String,
    val audiobookLength: Int?,
    val ebookLengthInPages: Int?,
    val editions: List<Edition>,
    val upcomingEditions: List<Edition>,
    val genres: List<Genre>,
    val series: Series?,
    val contentTypeTags: List<ContentTypeTag> = listOf(),
    val relatedReadingsUrl: String?,
    val nextContentUrl: String?,
    val appViewUrl: String? = null,
    val subtitle: String? = null,
    val badges: List<Badge> = listOf(),
    val isPartiallyLoaded: Boolean = false,
    val ebookDurationSeconds: Long? = null,
    val swiftWords: List<SwiftReviewItem> = listOf(),
    val narratingSwiftWords: List<SwiftReviewItem> = listOf(),
    // Contributors that are not tied to a specific edition
    @field:Transient private val contributorsUnknownEdition: List<Contributor>? = null,
) : Parcelable {
    /**
     * The two thresholds hold the numbers 18 and 10, which also appear as literals in isDelayed
     * and willBeAvailableSoon, so changing a constant alone does not change those checks.
     */
    companion object {
        const val INVALID_BOOK_ID: Int = -1

        // in hours
        const val UPCOMING_EDITION_WILL_BE_DELAYED_THRESHOLD_IN_HOURS = 18

        // in minutes
        const val UPCOMING_EDITION_WILL_BE_PUBLISHED_THRESHOLD_IN_MINUTES = 10

        @JvmField
        val CREATOR: Parcelable.Creator<Book> =
            object : Parcelable.Creator<Book> {
                override fun createFromParcel(parcel: Parcel): Book {
                    // Values are read positionally in the order writeToParcel writes them. A
                    // presence int of 0 yields null and skips the value, and any other int reads
                    // it; for example, an originalPublishYear of 1999 is written as 1 then 1999.
                    // Lists are rebuilt by reading a count and calling the element CREATOR that
                    // many times. readString()!! throws if a non-null String field arrives as
                    // null. The last argument reads a presence flag, then a count, then the
                    // contributors.
                    return Book(
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString()!!,
                        parcel.readSerializable() as DateTime?,
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else Rating.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else Rating.CREATOR.createFromParcel(parcel),
                        parcel.readString(),
                        parcel.readString()!!,
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        List(parcel.readInt()) { Edition.CREATOR.createFromParcel(parcel) },
                        List(parcel.readInt()) { Edition.CREATOR.createFromParcel(parcel) },
                        List(parcel.readInt()) { Genre.CREATOR.createFromParcel(parcel) },
                        if (parcel.readInt() == 0) null else Series.CREATOR.createFromParcel(parcel),
                        List(parcel.readInt()) { ContentTypeTag.valueOf(parcel.readString()!!) },
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        List(parcel.readInt()) { Badge.CREATOR.createFromParcel(parcel) },
                        parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        List(parcel.readInt()) { SwiftReviewItem.CREATOR.createFromParcel(parcel) },
                        List(parcel.readInt()) { SwiftReviewItem.CREATOR.createFromParcel(parcel) },
                        if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) { Contributor.CREATOR.createFromParcel(parcel) },
                    )
                }

                // Required by Parcelable.Creator; returns an array of the requested size filled
                // with nulls.
                override fun newArray(size: Int): Array<Book?> = arrayOfNulls(size)
            }
    }

    /**
     * Data class equality compares all four fields, so the same person with two roles counts as
     * two distinct entries in Book.contributors.
     */
    data class Contributor(
        val id: Int,
        val displayName: String,
        val role: Role,
        val booksUrl: String?,
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Contributor> =
                object : Parcelable.Creator<Contributor> {
                    // Role is restored by name with valueOf, which throws IllegalArgumentException
                    // for a name that is not in Role.
                    override fun createFromParcel(parcel: Parcel) =
                        Contributor(
                            parcel.readInt(),
                            parcel.readString()!!,
                            Role.valueOf(parcel.readString()!!),
                            parcel.readString(),
                        )

                    override fun newArray(size: Int): Array<Contributor?> = arrayOfNulls(size)
                }
        }

        /**
         * writeString accepts null, so the nullable booksUrl needs no presence marker, and CREATOR
         * reads it back with a plain readString.
         */
        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) = parcel.run {
            writeInt(id)
            writeString(displayName)
            writeString(role.name)
            writeString(booksUrl)
        }

        /**
         * Returns 0 because no file descriptors or other special objects are written.
         */
        override fun describeContents(): Int = 0

        /**
         * Roles are parceled by name, so renaming a constant changes what is written and what
         * valueOf accepts when reading.
         */
        enum class Role { Author, Narrator, Translator, Editor, CoverArtist, Illustrator, Unknown }
    }

    /**
     * The year is always written, while the optional holder name relies on writeString's own null
     * handling.
     */
    data class CopyrightOwner(
        val year: Int,
        val name: String?,
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CopyrightOwner> =
                object : Parcelable.Creator<CopyrightOwner> {
                    override fun createFromParcel(parcel: Parcel) = CopyrightOwner(parcel.readInt(), parcel.readString())

                    override fun newArray(size: Int): Array<CopyrightOwner?> = arrayOfNulls(size)
                }
        }

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) = parcel.run {
            writeInt(year)
            writeString(name)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * published, availableFrom and jalvoLinUnpublishDate may each be null. availableFrom drives
     * isDelayed and willBeAvailableSoon, while jalvoLinUnpublishDate drives willBeTakenDown and
     * editionEarliestAvailableTo.
     */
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
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Edition> =
                object : Parcelable.Creator<Edition> {
                    override fun createFromParcel(parcel: Parcel): Edition {
                        // Named arguments do not change the read order; each call still consumes
                        // the next value in the order writeToParcel wrote it.
                        return Edition(
                            isbn = parcel.readString()!!,
                            format = Format.valueOf(parcel.readString()!!),
                            published = parcel.readSerializable() as DateTime?,
                            availableFrom = parcel.readSerializable() as DateTime?,
                            jalvoLinUnpublishDate = parcel.readSerializable() as DateTime?,
                            copyrightOwners = List(parcel.readInt()) { CopyrightOwner.CREATOR.createFromParcel(parcel) },
                            contributors = List(parcel.readInt()) { Contributor.CREATOR.createFromParcel(parcel) },
                            previewEnabled = parcel.readInt() != 0,
                            publisher = parcel.readString(),
                            singleSalesInfo = if (parcel.readInt() == 0) null else SingleSalesInfo.CREATOR.createFromParcel(parcel),
                        )
                    }

                    override fun newArray(size: Int): Array<Edition?> = arrayOfNulls(size)
                }
        }

        /**
         * DateTime values go through writeSerializable, which accepts null. Each nested list is
         * prefixed with its size, and previewEnabled is stored as the int 1 or 0.
         */
        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ): Unit = parcel.run {
            writeString(isbn)
            writeString(format.name)
            writeSerializable(published)
            writeSerializable(availableFrom)
            writeSerializable(jalvoLinUnpublishDate)
            writeInt(copyrightOwners.size)
            copyrightOwners.forEach { it.writeToParcel(this, flags) }
            writeInt(contributors.size)
            contributors.forEach { it.writeToParcel(this, flags) }
            writeInt(if (previewEnabled) 1 else 0)
            writeString(publisher)
            // The flag must come before the optional SingleSalesInfo so that CREATOR knows whether
            // to read it.
            writeInt(if (singleSalesInfo == null) 0 else 1)
            singleSalesInfo?.writeToParcel(this, flags)
        }

        override fun describeContents(): Int = 0

        /**
         * The extension functions use this to pick the audiobook or ebook edition, and parcels
         * store it by name.
         */
        enum class Format { AudioBook, Ebook }
    }

    data class Genre(
        val id: Int,
        val name: String,
        val parentId: Int?,
        val booksUrl: String?,
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Genre> =
                object : Parcelable.Creator<Genre> {
                    override fun createFromParcel(parcel: Parcel) =
                        Genre(
                            parcel.readInt(),
                            parcel.readString()!!,
                            if (parcel.readInt() == 0) null else parcel.readInt(),
                            parcel.readString(),
                        )

                    override fun newArray(size: Int): Array<Genre?> = arrayOfNulls(size)
                }
        }

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) = parcel.run {
            writeInt(id)
            writeString(name)
            // A lone 0 stands for no parent; otherwise 1 is written, then the id, matching the
            // conditional read in CREATOR.
            if (parentId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(parentId)
            }
            writeString(booksUrl)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * hasAverageRating treats an average of 0 the same as a missing rating.
     */
    data class Rating(
        val averageRating: Float,
        val numberOfRatings: Int?,
        val ratingDistribution: RatingDistribution?,
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Rating> =
                object : Parcelable.Creator<Rating> {
                    override fun createFromParcel(parcel: Parcel) =
                        Rating(
                            parcel.readFloat(),
                            if (parcel.readInt() == 0) null else parcel.readInt(),
                            if (parcel.readInt() == 0) null else RatingDistribution.CREATOR.createFromParcel(parcel),
                        )

                    override fun newArray(size: Int): Array<Rating?> = arrayOfNulls(size)
                }
        }

        /**
         * averageRating is always written. Each nullable part follows its own 0/1 marker, and the
         * distribution delegates to its own writeToParcel, so its five ints follow directly.
         */
        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) = parcel.run {
            writeFloat(averageRating)
            if (numberOfRatings == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(numberOfRatings)
            }
            if (ratingDistribution == null) {
                writeInt(0)
            } else {
                writeInt(1)
                ratingDistribution.writeToParcel(this, flags)
            }
        }

        override fun describeContents(): Int = 0

        /**
         * toDistributedRatingsList turns these per-star counts into doubles ordered from five
         * stars down.
         */
        data class RatingDistribution(
            val oneStar: Int,
            val twoStars: Int,
            val threeStars: Int,
            val fourStars: Int,
            val fiveStars: Int,
        ) : Parcelable {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<RatingDistribution> =
                    object : Parcelable.Creator<RatingDistribution> {
                        override fun createFromParcel(parcel: Parcel) =
                            RatingDistribution(
                                parcel.readInt(),
                                parcel.readInt(),
                                parcel.readInt(),
                                parcel.readInt(),
                                parcel.readInt(),
                            )

                        override fun newArray(size: Int): Array<RatingDistribution?> = arrayOfNulls(size)
                    }
            }

            override fun writeToParcel(
                parcel: Parcel,
                flags: Int,
            ) = parcel.run {
                // The five counts carry no markers, so CREATOR reads exactly five ints in this
                // order.
                writeInt(oneStar)
                writeInt(twoStars)
                writeInt(threeStars)
                writeInt(fourStars)
                writeInt(fiveStars)
            }

            override fun describeContents(): Int = 0
        }
    }

    data class Series(
        val id: Int,
        val name: String,
        val partNumber: Int?,
        val numberOfBooks: Int?,
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Series> =
                object : Parcelable.Creator<Series> {
                    // Both optional ints use the same 0/1 marker. The last argument tests the
                    // marker the other way round but gives the same result, with 0 mapping to
                    // null.
                    override fun createFromParcel(parcel: Parcel) =
                        Series(
                            parcel.readInt(),
                            parcel.readString()!!,
                            if (parcel.readInt() == 0) null else parcel.readInt(),
                            if (parcel.readInt() != 0) parcel.readInt() else null,
                        )

                    override fun newArray(size: Int): Array<Series?> = arrayOfNulls(size)
                }
        }

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) = parcel.run {
            writeInt(id)
            writeString(name)
            if (partNumber == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(partNumber)
            }
            if (numberOfBooks == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(numberOfBooks)
            }
        }

        override fun describeContents(): Int = 0
    }

    /**
     * Parceled by name. The Upcoming tags are what the has…UpcomingEditionsContentTag properties
     * test, independently of whether upcomingEditions is empty.
     */
    enum class ContentTypeTag { ContentSynch, AudioDrama, Abridged, UpcomingAudiobook, UpcomingEbook, EbookWithAudio }

    /**
     * isAudioBookOwnable and isEbookOwnable test only whether this object is present, so
     * streamingStartDate may still be null.
     */
    data class SingleSalesInfo(
        val streamingStartDate: DateTime?,
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SingleSalesInfo> =
                object : Parcelable.Creator<SingleSalesInfo> {
                    override fun createFromParcel(parcel: Parcel): SingleSalesInfo {
                        return SingleSalesInfo(
                            parcel.readSerializable() as DateTime?,
                        )
                    }

                    override fun newArray(size: Int): Array<SingleSalesInfo?> = arrayOfNulls(size)
                }
        }

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) = parcel.run {
            writeSerializable(streamingStartDate)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * Joins the contributors of current editions, then upcoming editions, then the edition-less
     * list, and removes duplicates by full equality while keeping first-seen order. For example,
     * an author listed on both the ebook and the audiobook appears once, but the same person as
     * Author and as Narrator appears twice. The list is recomputed on every access.
     */
    val contributors: List<Contributor>
        get() {
            return (editions + upcomingEditions)
                .flatMap { it.contributors }
                .toMutableList()
                .apply { addAll(contributorsUnknownEdition.orEmpty()) }
                .distinct()
        }

    override fun describeContents(): Int = 0

    /**
     * This write order defines the parcel layout that CREATOR reads, so a new field must be
     * written here and read at the same position there. Nullable Int, Long and nested objects get
     * a 0/1 marker, while nullable Strings rely on writeString accepting null.
     */
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) = parcel.run {
        writeInt(id)
        writeString(title)
        writeString(summary)
        writeString(language)
        writeSerializable(jalvolinPublishDate)
        if (originalPublishYear == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(originalPublishYear)
        }
        if (bookRating == null) {
            writeInt(0)
        } else {
            writeInt(1)
            bookRating.writeToParcel(this, flags)
        }
        if (narratingRating == null) {
            writeInt(0)
        } else {
            writeInt(1)
            narratingRating.writeToParcel(this, flags)
        }
        writeString(coverUrl)
        writeString(shareUrl)
        if (audiobookLength == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(audiobookLength)
        }
        if (ebookLengthInPages == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(ebookLengthInPages)
        }
        writeInt(editions.size)
        editions.forEach { it.writeToParcel(this, flags) }
        writeInt(upcomingEditions.size)
        upcomingEditions.forEach { it.writeToParcel(this, flags) }
        writeInt(genres.size)
        genres.forEach { it.writeToParcel(this, flags) }
        if (series == null) {
            writeInt(0)
        } else {
            writeInt(1)
            series.writeToParcel(this, flags)
        }
        writeInt(contentTypeTags.size)
        // Tags are written by name so that CREATOR can restore them with valueOf.
        contentTypeTags.forEach { writeString(it.name) }
        writeString(relatedReadingsUrl)
        writeString(nextContentUrl)
        writeString(appViewUrl)
        writeString(subtitle)
        writeInt(badges.size)
        badges.forEach { it.writeToParcel(this, flags) }
        writeInt(if (isPartiallyLoaded) 1 else 0)
        if (ebookDurationSeconds == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(ebookDurationSeconds)
        }
        writeInt(swiftWords.size)
        swiftWords.forEach { it.writeToParcel(this, flags) }
        writeInt(narratingSwiftWords.size)
        narratingSwiftWords.forEach { it.writeToParcel(this, flags) }
        // Null and empty are kept apart: null writes only 0, while an empty list writes 1 and then
        // a count of 0.
        if (contributorsUnknownEdition == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(contributorsUnknownEdition.size)
            contributorsUnknownEdition.forEach { it.writeToParcel(this, flags) }
        }
    }
}

/**
 * Takes the text after the last single space. For example, "Ada M. Lovelace" gives "Lovelace", a
 * name with no space gives the whole name, and a name ending in a space gives an empty string.
 */
val Book.Contributor.lastName
    get() = this.displayName.split(" ").lastOrNull().orEmpty()

/**
 * Looks only at current editions, not upcoming ones.
 */
fun Book.hasAudioBook(): Boolean = this.audioBookEdition() != null

fun Book.hasEbook(): Boolean = this.ebookEdition() != null

/**
 * Matches only current editions, so an ISBN that exists only in upcomingEditions gives false.
 */
fun Book.hasEditionWithIsbn(isbn: String): Boolean = editions.any { it.isbn == isbn }

/**
 * A missing series, a missing part number and part 0 all give false; part 3 gives true.
 */
fun Book.hasSeriesPartNumber() = (series?.partNumber ?: 0) > 0

fun Book.isAbridged() = contentTypeTags.contains(Book.ContentTypeTag.Abridged)

/**
 * True only when the first audiobook edition exists and carries SingleSalesInfo.
 */
fun Book.isAudioBookOwnable() = audioBookEdition()?.singleSalesInfo != null

fun Book.isAudioDrama() = contentTypeTags.contains(Book.ContentTypeTag.AudioDrama)

/**
 * Gives false when there is no audiobook edition.
 */
fun Book.isAudioPreviewEnabled() = audioBookEdition()?.previewEnabled == true

/**
 * Becomes true once 18 hours have passed since availableFrom, measured against the current clock,
 * and a null availableFrom never counts as delayed. For example, availableFrom at 09:00 counts as
 * delayed from 03:00 the next day.
 */
fun Book.Edition.isDelayed(): Boolean = availableFrom?.plusHours(18)?.isBeforeNow ?: false

fun Book.isEbookOwnable() = ebookEdition()?.singleSalesInfo != null

fun Book.isPartOfSeries() = series != null

fun Book.isSynched() = contentTypeTags.contains(Book.ContentTypeTag.ContentSynch)

/**
 * Branch order matters: Both is tested first, because otherwise owning both ISBNs would return
 * AudioBook. A format with no edition gives a null ISBN, which never matches an entry in a list of
 * non-null strings.
 */
fun Book.toOwnedEditions(ownedIsbns: List<String>): OwnedEditions = when {
    eBookIsbn in ownedIsbns && audioBookIsbn in ownedIsbns -> OwnedEditions.Both
    audioBookIsbn in ownedIsbns -> OwnedEditions.AudioBook
    eBookIsbn in ownedIsbns -> OwnedEditions.Ebook
    else -> OwnedEditions.None
}

/**
 * Returns the first matching current edition, so helpers built on it ignore any further audiobook
 * editions.
 */
fun Book.audioBookEdition(): Book.Edition? = editions.firstOrNull { it.format == AudioBook }

val Book.audioBookIsbn
    get() = audioBookEdition()?.isbn

val Book.authors
    get() = contributorsByRole(Author)

/**
 * Flattens the authors of every book and removes duplicates by full Contributor equality, keeping
 * first-seen order.
 */
val List<Book>.authors: List<Contributor>
    get() = this.flatMap { it.authors }.distinct()

val Book.coverArtists
    get() = contributorsByRole(CoverArtist)

fun Book.ebookEdition(): Book.Edition? = editions.firstOrNull { it.format == Ebook }

val Book.eBookIsbn
    get() = ebookEdition()?.isbn

/**
 * compareValues places null before any date, so an upcoming edition with no availableFrom comes
 * first. sortedWith is stable, so ties keep their list order. The result is null when there are no
 * upcoming editions.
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
 * Gives the earliest unpublish date among current editions, skipping those without one, and null
 * when none has a date.
 */
val Book.editionEarliestAvailableTo: DateTime?
    get() = editions
        .mapNotNull { it.jalvoLinUnpublishDate }
        .sorted()
        .firstOrNull()

val Book.editors
    get() = contributorsByRole(Editor)

/**
 * Turns <br> into newlines, then strips line breaks at the start and at the end. For example,
 * "<br>Hello<br>" becomes "\nHello\n", then "Hello\n", then "Hello". Because \Z also matches just
 * before a final line terminator, more than one trailing break character can be removed. A null
 * summary gives null.
 */
val Book.formattedDescription: String?
    get() {
        val firstLinePattern = Pattern.compile("\\A[\\n\\r]*")
        val lastLinePattern = Pattern.compile("[\\n\\r]\\Z")
        val summaryWithoutFirstLine =
            summary?.replace("<br>", "\n")?.let { firstLinePattern.matcher(it).replaceAll("") }
        return summaryWithoutFirstLine
            ?.let { lastLinePattern.matcher(it).replaceAll("") }
    }

/**
 * Tests content tags, not the upcomingEditions list, so the two can disagree.
 */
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

/**
 * A null rating and an average of 0 both give false; any positive average gives true.
 */
val Book.Rating?.hasAverageRating
    get(): Boolean {
        return (this?.averageRating ?: 0f) > 0
    }

val Book.hasBadges: Boolean
    get() = badges.isNotEmpty()

/**
 * Requires both upcoming tags, whereas hasAnyUpcomingEditionsContentTag needs only one.
 */
val Book.hasBothUpcomingEditionsContentTag: Boolean
    get() {
        return contentTypeTags.contains(ContentTypeTag.UpcomingEbook) && contentTypeTags.contains(
            ContentTypeTag.UpcomingAudiobook,
        )
    }

/**
 * True if any upcoming edition is more than 18 hours past its availableFrom.
 */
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

/**
 * Lists the ISBNs of current editions only, in list order.
 */
val Book.isbns
    get() = editions.map { it.isbn }

val Book.narrators
    get() = contributorsByRole(Narrator)

/**
 * Gives the year of jalvolinPublishDate as text, not originalPublishYear, and null when that date
 * is null.
 */
val Book.publishedYear: String?
    get() = jalvolinPublishDate?.year?.toString()

// Five-star count first, one-star count last
val Book.Rating?.toDistributedRatingsList: List<Double>
    get() = with(this?.ratingDistribution) {
        // A missing rating or distribution gives five zeros. For example, counts for one to five
        // stars of 1, 2, 3, 4 and 10 become [10.0, 4.0, 3.0, 2.0, 1.0].
        listOf(
            this?.oneStar?.toDouble() ?: 0.0,
            this?.twoStars?.toDouble() ?: 0.0,
            this?.threeStars?.toDouble() ?: 0.0,
            this?.fourStars?.toDouble() ?: 0.0,
            this?.fiveStars?.toDouble() ?: 0.0,
        ).reversed()
    }

val Book.translators
    get() = contributorsByRole(Translator)

/**
 * Keeps editions with any unpublish date, whether that date has passed or is still ahead.
 */
val Book.unpublishedEditions
    get() = editions.filter { it.jalvoLinUnpublishDate != null }

/**
 * Upcoming counterpart of audioBookEdition, returning only the first match.
 */
fun Book.upcomingAudioBookEdition(): Book.Edition? = upcomingEditions.firstOrNull { it.format == AudioBook }

fun Book.upcomingEbookEdition(): Book.Edition? = upcomingEditions.firstOrNull { it.format == Ebook }

/**
 * Checks Edition.willBeAvailableSoon for each upcoming edition.
 */
val Book.upcomingEditionWillBeAvailableSoon
    get() = upcomingEditions.any(Book.Edition::willBeAvailableSoon)

/**
 * True from 10 minutes before availableFrom until isDelayed turns true 18 hours after it, and
 * false for a null availableFrom. For example, availableFrom at 12:00 counts as soon from 11:50
 * until 06:00 the next day.
 */
val Book.Edition.willBeAvailableSoon
    get() = availableFrom?.minusMinutes(10)?.isBeforeNow == true && !isDelayed()

/**
 * Any unpublish date counts, whether it has passed or not.
 */
val Book.Edition.willBeTakenDown
    get() = jalvoLinUnpublishDate != null

/**
 * Filters the merged contributors property, so contributors not tied to an edition are included.
 * This backs the authors, narrators, translators, editors, illustrators and coverArtists
 * properties.
 */
private fun Book.contributorsByRole(
    role: Role,
) =
    contributors.filter { role == it.role }
