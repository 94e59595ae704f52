/*
 * Holds the page URL, title and optional header image of one category.
 */
package app.category

data class CategoryItemState(
    val url: String,
    val title: String,
    val imageUrl: String?,
)
