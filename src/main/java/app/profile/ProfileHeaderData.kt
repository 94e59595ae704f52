/*
 * Immutable value holding username, email, and optional icon and color ints that default to null.
 */
package app.profile

data class ProfileHeaderData(
    val username: String?,
    val email: String?,
    val iconRes: Int? = null,
    val backgroundColor: Int? = null,
)
