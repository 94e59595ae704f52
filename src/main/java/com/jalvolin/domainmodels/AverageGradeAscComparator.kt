/*
 * Orders items ascending by averageGrade after casting each to Book; a missing grade counts as 0.
 */
package com.jalvolin.domainmodels

import java.util.Comparator

class AverageGradeAscComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValuesBy(o1, o2) {
            (it as Book).averageGrade ?: 0f
        }
    }
}
