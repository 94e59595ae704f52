/*
 * Maps a JSON role string to the Role entry whose name matches exactly, case included, else
 * Unknown.
 */
package com.jalvolin.domainmodels.common

import com.squareup.moshi.FromJson
import com.jalvolin.domainmodels.Book

class BookEditionContributorAdapter {
    @FromJson
    fun fromJson(role: String): Book.Contributor.Role =
        Book.Contributor.Role.entries.firstOrNull { it.name == role } ?: Book.Contributor.Role.Unknown

}
