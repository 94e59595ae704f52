/*
 * Navigation action for account details, carrying a url that may be null.
 */
package app.profile

data class NavigateToAccountDetails(val url: String?) : ProfileNavigationAction()
