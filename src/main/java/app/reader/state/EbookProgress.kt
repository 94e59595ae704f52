/*
 * Holds a book's id, ISBN, bookmark string and start and end progress values.
 */
package app.reader.state

data class EbookProgress(val bookId: Int, val isbn: String, val bookmarkString: String, val startProgress: Double, val endProgress: Double)
