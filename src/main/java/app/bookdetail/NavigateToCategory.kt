/*
 * Navigation event requesting the screen for one category.
 */
package app.bookdetail

data class NavigateToCategory(val category: Category) : BookDetailsNavigation()
