/*
 * Represents one year in the history list, with its book count and error flag.
 */
package com.jalvolin.myhistory

data class YearItem(
    override val year: Int,
    val bookCount: Int,
    val hasError: Boolean,
) : MyHistoryItem() {
}
