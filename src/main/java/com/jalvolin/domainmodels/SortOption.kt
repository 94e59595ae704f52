/*
 * Sealed set of sort choices whose one case, Book, wraps a BookSortOption.
 */
package com.jalvolin.domainmodels

sealed class SortOption {
    data class Book(val option: BookSortOption) : SortOption()
}
