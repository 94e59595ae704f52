/*
 * Navigation action for the privacy policy, carrying a url that may be null.
 */
package app.profile

data class NavigateToPrivacyPolicy(val url: String?) : ProfileNavigationAction()
