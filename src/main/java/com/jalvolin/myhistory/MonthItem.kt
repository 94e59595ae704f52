/*
 * History entry for one month within a year.
 */
package com.jalvolin.myhistory

data class MonthItem(override val year: Int, val month: Int) : MyHistoryItem()
