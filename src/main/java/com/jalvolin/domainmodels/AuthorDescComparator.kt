/*
 * Orders items descending by authorSortValue by swapping the arguments; each item is cast to Book.
 */
package com.jalvolin.domainmodels

import java.util.Comparator

class AuthorDescComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValuesBy(o2, o1) {
            (it as Book).authorSortValue
        }
    }
}
