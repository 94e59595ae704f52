/*
 * Moshi @FromJson converter from a contributor role string to BookEntity.Contributor.Role,
 * comparing case-insensitively against seven names, including an explicit "unknown". Any other
 * string is logged and becomes null, so an unrecognised role stays distinct from the Unknown role.
 */
package com.jalvolin.storage.books

import timber.log.Timber
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import java.util.Locale

public class BookEntityContributorRoleAdapter {
    @FromJson
    internal fun fromJson(contributorRole: String): BookEntity.Contributor.Role? {
        // Lowercasing with Locale.ROOT makes "CoverArtist" match "coverartist" on any device
        // locale.
        val value = contributorRole.lowercase(Locale.ROOT)
        if (value == "author") {
            return BookEntity.Contributor.Role.Author
        } else if (value == "coverartist") {
            return BookEntity.Contributor.Role.CoverArtist
        } else if (value == "editor") {
            return BookEntity.Contributor.Role.Editor
        } else if (value == "illustrator") {
            return BookEntity.Contributor.Role.Illustrator
        } else if (value == "narrator") {
            return BookEntity.Contributor.Role.Narrator
        } else if (value == "translator") {
            return BookEntity.Contributor.Role.Translator
        } else if (value == "unknown") {
            return BookEntity.Contributor.Role.Unknown
        } else {
            val exception = JsonDataException("Contributor.Role could not be parsed: [" + contributorRole + "]")
            Timber.e(
                exception,
                "Invalid contributor role: $contributorRole",
            )
            // Returned after logging, so callers must handle a missing role.
            return null
        }
    }
}
