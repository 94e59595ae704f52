/*
 * A DeepLink variant carrying an ISBN string, compared and hashed by that string alone.
 */
package app.home

data class IsbnDeepLink(
    val isbn: String
) : DeepLink()
