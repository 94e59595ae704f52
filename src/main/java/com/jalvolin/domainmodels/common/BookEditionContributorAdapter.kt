package com.jalvolin.domainmodels.common

import ag.FinishedBookEntry
import com.jalvolin.domainmodels.Book

/**
 * Matching on the enum name is case-sensitive; any other role becomes Unknown.
 */
class BookEditionContributorAdapter {
    @FinishedBookEntry
    fun fromJson(role: String): Book.Contributor.Role =
        Book.Contributor.Role.entries.firstOrNull { it.name == role } ?: Book.Contributor.Role.Unknown

}
