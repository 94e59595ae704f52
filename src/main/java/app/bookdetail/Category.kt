/*
 * Category reference with its id, name and two URLs.
 */
package app.bookdetail

data class Category(
    val id: Int,
    val name: String,
    val categoryViewUrl: String,
    val categoryUrl: String,
)
