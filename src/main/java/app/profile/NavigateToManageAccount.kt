/*
 * Navigation action for managing the account, carrying a url that may be null.
 */
package app.profile

data class NavigateToManageAccount(val url: String?) : ProfileNavigationAction()
