/*
 * Holds the title, description and tag id taken from a book-list response.
 */
package app.booklist2

data class BookListMetadata(
    val title: String?,
    val description: String?,
    val tagId: String?
)
