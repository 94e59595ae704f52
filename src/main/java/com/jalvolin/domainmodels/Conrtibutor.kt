/*
 * Maps a book's contributor and its role to the Contributor type; only Author and Narrator keep
 * their role, while Translator, Editor, Designer and Unknown all become Unknown.
 */
package com.jalvolin.domainmodels

import kl.z_2

fun Book.Contributor.Role.toContributorRole(): Contributor.Role {
    return when (this) {
        Book.Contributor.Role.Author -> Contributor.Role.Author
        Book.Contributor.Role.Narrator -> Contributor.Role.Narrator
        Book.Contributor.Role.Translator, Book.Contributor.Role.Editor,
        Book.Contributor.Role.Designer, Book.Contributor.Role.Unknown ->
            Contributor.Role.Unknown
    }
}

fun Book.Contributor.toContributor(): Contributor {

    return Contributor(id, displayName, null, null, null, z_2.Z(role.toContributorRole()), null)
}
