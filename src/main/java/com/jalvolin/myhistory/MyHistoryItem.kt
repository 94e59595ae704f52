/*
 * Sealed root of history rows; each row's year drives the adapter's filtering.
 */
package com.jalvolin.myhistory

sealed class MyHistoryItem {
    abstract val year: Int
}
