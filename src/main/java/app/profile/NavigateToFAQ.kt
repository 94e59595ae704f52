/*
 * Navigation action for the FAQ, carrying a url that may be null.
 */
package app.profile

data class NavigateToFaq(val url: String?) : ProfileNavigationAction()
