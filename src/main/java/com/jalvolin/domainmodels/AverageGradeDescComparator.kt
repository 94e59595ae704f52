/*
 * Orders items descending by averageGrade by swapping the arguments; a missing grade counts as 0.
 */
package com.jalvolin.domainmodels

import java.util.Comparator

class AverageGradeDescComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValuesBy(o2, o1) {
            (it as Book).averageGrade ?: 0f
        }
    }
}
