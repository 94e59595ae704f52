/*
 * Orders items ascending by titleSortValue; each item is cast to Book, so any non-Book item
 * throws.
 */
package com.jalvolin.domainmodels

import java.util.Comparator

class TitleAscComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValuesBy(o1, o2) {
            (it as Book).titleSortValue
        }
    }
}
