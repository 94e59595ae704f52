/*
 * Sums the selector's Long result over every element; empty input gives 0.
 */
@file:JvmName("FileStorageServiceKt")

package com.jalvolin.android.domain.api.impl

fun <T> Iterable<T>.sumByLong(selector: (T) -> Long): Long {
    var sum: Long = 0
    for (element in this) {
        sum += selector(element)
    }
    return sum
}
