/*
 * Orders items descending by published date by swapping the arguments; a missing date is treated
 * as epoch millisecond zero.
 */
package com.jalvolin.domainmodels

import org.joda.time.DateTime
import java.util.Comparator

class PublishedDescComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValuesBy(o2, o1) {
            (it as Book).published ?: DateTime(0L)
        }
    }
}
