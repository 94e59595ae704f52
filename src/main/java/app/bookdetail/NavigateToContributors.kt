/*
 * Navigation event for the full contributor list, keyed by book id.
 */
package app.bookdetail

data class NavigateToContributors(val navController: s3.B_2, val bookId: Int) : BookDetailsNavigation()
