/*
 * Loaded category state, holding the item the screen draws in its grid.
 */
package app.category

data class Success(val categoryItem: CategoryItemState) : CategoryState()
