/*
 * Holds an immutable bookmark record in which the comment and both positions may be null.
 */
package app.bralevel

data class UserBookmarkEntity(
    val uuid: String,
    val isbn: String,
    val progress: Double,
    val timestamp: String,
    val comment: String?,
    val audioBookPosition: Long?,
    val ebookPosition: String?,
)
