/*
 * A DeepLink variant holding a login token and a source that may be null.
 */
package app.home

data class LoginDeepLink(
    val token: String,
    val source: String?
) : DeepLink()
