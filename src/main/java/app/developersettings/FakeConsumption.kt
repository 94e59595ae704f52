/*
 * Groups a book's id, its length in seconds and its ISBN as one value.
 */
package app.developersettings

data class FakeConsumption(
    val bookId: Int,
    val bookLengthInSeconds: Long,
    val isbn: String,
)
