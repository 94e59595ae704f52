/*
 * A year list entry that carries one finished book's history data.
 */
package app.myhistory

data class BookItem(
    override val year: Int,
    val historyBook: MyHistoryBook,
) : YearListItem()
