/*
 * A history list entry holding one book and its year.
 */
package com.jalvolin.myhistory

data class BookItem(override val year: Int, val historyBook: MyHistoryBook) : MyHistoryItem()
