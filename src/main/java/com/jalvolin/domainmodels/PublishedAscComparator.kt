/*
 * Orders items ascending by published date after casting each to Book; a missing date is treated
 * as epoch millisecond zero.
 */
package com.jalvolin.domainmodels

import org.joda.time.DateTime
import java.util.Comparator

class PublishedAscComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValuesBy(o1, o2) {
            (it as Book).published ?: DateTime(0L)
        }
    }
}
