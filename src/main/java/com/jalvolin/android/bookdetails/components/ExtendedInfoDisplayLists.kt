/*
 * Two lists of string pairs for extended info display; the second may be null.
 */
package com.jalvolin.android.bookdetails.components

import kotlin.Pair

internal data class ExtendedInfoDisplayLists(
    val firstList: List<Pair<String, String>>,
    val secondList: List<Pair<String, String>>?,
)
