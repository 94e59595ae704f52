/*
 * Models a contributor with optional profile details and links, plus conversion from a book's
 * contributor. Conversion keeps id, name and one role, nulls the rest, and maps any role beyond
 * author and narrator to Unknown.
 */
package com.jalvolin.domainmodels

data class Contributor(
    val id: Int,
    val displayName: String,
    val initials: String?,
    val followCount: Int?,
    val description: String?,
    val roles: List<Role>,
    val links: Links?,
) {
    /**
     * A null name becomes an empty string; roles are empty and every other field is null.
     */
    constructor(id: Int, displayName: String?) : this(id, displayName ?: "", null, null, null, emptyList(), null)

    data class Links(
        val followLink: Link?,
        val unfollowLink: Link?,
        val dynamicContent: Link?,
    )

    enum class Role {
        Author,
        Narrator,
        Unknown,
    }

    companion object {
        /**
         * Placeholder with id -1; the cast selects the secondary constructor, so the name is
         * empty.
         */
        val EMPTY = Contributor(-1, null as String?)
    }
}

fun Book.Contributor.toContributor(): Contributor =
    Contributor(
        id = this.id,
        displayName = this.displayName,
        initials = null,
        followCount = null,
        description = null,
        roles = listOf(this.role.toContributorRole()),
        links = null,
    )

fun Book.Contributor.Role.toContributorRole(): Contributor.Role =
    when (this) {
        Book.Contributor.Role.Author -> Contributor.Role.Author
        Book.Contributor.Role.Narrator -> Contributor.Role.Narrator
        Book.Contributor.Role.Illustrator,
        Book.Contributor.Role.Translator,
        Book.Contributor.Role.Editor,
        Book.Contributor.Role.CoverArtist,
        Book.Contributor.Role.Unknown,
        -> Contributor.Role.Unknown
    }
