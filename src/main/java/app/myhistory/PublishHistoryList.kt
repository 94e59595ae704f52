/*
 * Posts current finished books, or an empty list if unset, as success, then builds history items
 * from them.
 */
package app.myhistory

import app.logging.Logger

suspend fun MyHistoryViewModel.publishHistoryList() {
    val books = finishedBooks.value ?: emptyList()
    Logger.d("MyHistory list contains ${books.size} books")
    _failedBooks.postValue(Result.success(books))
    buildHistoryItems(books)
}
