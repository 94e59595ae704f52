/*
 * Reads a LazyPagingItems' item count and load states to tell which case is showing: empty, first
 * load, error, refresh or loading more. Two predicates also classify integer state codes.
 */
package com.jalvolin.userbooks.db

import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

/**
 * Starts null and is a mutable global; JvmField exposes it to Java as a plain static field.
 */
@JvmField
var allowlistedDomains: Array<String>? = null

/**
 * True once refresh has finished with nothing to show.
 */
fun LazyPagingItems<*>.noResult(): Boolean =
    itemCount == 0 && loadState.refresh is LoadState.NotLoading

val LazyPagingItems<*>.isLoading: Boolean
    get() = itemCount == 0 && loadState.refresh == LoadState.Loading

// Only an error while no items have been loaded
fun LazyPagingItems<*>.error(): Boolean =
    itemCount == 0 && loadState.refresh is LoadState.Error

val LazyPagingItems<*>.isRefreshingItems: Boolean
    get() = itemCount > 0 && loadState.refresh == LoadState.Loading

val LazyPagingItems<*>.isLoadingMoreItems: Boolean
    get() = itemCount > 0 && loadState.append == LoadState.Loading

/**
 * True for codes 2, 3 and 7 only.
 */
fun isMidPriorityState(state: Int): Boolean = state == 2 || state == 7 || state == 3

// True when moving from current to candidate drops to a lower-ranked state
fun isDowngrade(current: Int, candidate: Int): Boolean {
    if (current == 5 && candidate != 5) return true
    // From 6, only 5 or staying at 6 avoids a downgrade.
    if (current == 6 && candidate != 6 && candidate != 5) return true
    if (current == 4 && candidate != 4) return true
    // For example, isDowngrade(3, 7) is true and isDowngrade(3, 4) is false.
    if (current == 3 && (candidate == 2 || candidate == 7 || candidate == 1 || candidate == 8)) return true
    return current == 2 && (candidate == 1 || candidate == 8)
}
