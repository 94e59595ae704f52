/*
 * History entry holding a count of missing books for one year.
 */
package com.jalvolin.myhistory

data class MissingBookItem(override val year: Int, val count: Int) : MyHistoryItem()
