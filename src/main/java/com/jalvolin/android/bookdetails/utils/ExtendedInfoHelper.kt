package com.jalvolin.android.bookdetails.utils

import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.audioBookEdition
import com.jalvolin.domainmodels.ebookEdition
import com.jalvolin.domainmodels.upcomingAudioBookEdition
import com.jalvolin.domainmodels.upcomingEbookEdition

object ExtendedInfoHelper {
    /**
     * Blank display names are dropped, and joinToString's default ", " separator turns ["A", " ",
     * "B"] into "A, B".
     */
    fun extractContributors(contributors: ArrayList<Book.Contributor>): String? {
        val contributorsInfo =
            contributors
                .filter { contributor -> contributor.displayName.isNotBlank() }
                .map { contributor -> contributor.displayName }
        return when {
            // An empty list, or one with only blank names, gives null rather than an empty string.
            contributorsInfo.isEmpty() -> null
            else -> contributorsInfo.joinToString()
        }
    }

    fun extractCopyrightOwner(
        book: Book,
        format: Book.Edition.Format,
    ): String? {
        val edition =
            when (format) {
                Book.Edition.Format.AudioBook -> book.audioBookEdition()
                Book.Edition.Format.Ebook -> book.ebookEdition()
            }

        val editionCopyrightOwners = edition?.copyrightOwners?.extractCopyrightOwnerNames()

        return when {
            (editionCopyrightOwners != null && editionCopyrightOwners.isNotEmpty()) -> {
                editionCopyrightOwners
            }

            else -> {
                // Fall back to the upcoming edition of the same format
                val upcomingCopyrightOwners =
                    when (format) {
                        Book.Edition.Format.AudioBook -> book.upcomingAudioBookEdition()
                        Book.Edition.Format.Ebook -> book.upcomingEbookEdition()
                    }?.copyrightOwners?.extractCopyrightOwnerNames()

                // This can still be null if the upcoming edition is missing or has no named
                // owners.
                upcomingCopyrightOwners
            }
        }
    }

    /**
     * Owners with a null or blank name are skipped, and a year of 0 counts as no year, so owners
     * (2020, "X") and (0, "Y") give "2020 X, Y".
     */
    fun List<Book.CopyrightOwner>.extractCopyrightOwnerNames(): String? {
        val copyrightOwnerStrings =
            filter { copyrightOwner -> copyrightOwner.name?.isNotBlank() == true }
                .map { copyrightOwner ->
                    if (copyrightOwner.year != 0) {
                        "${copyrightOwner.year} ${copyrightOwner.name}"
                    } else {
                        copyrightOwner.name
                    }
                }
        return when {
            copyrightOwnerStrings.isEmpty() -> null
            else -> copyrightOwnerStrings.joinToString()
        }
    }
}
