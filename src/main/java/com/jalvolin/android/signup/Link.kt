/*
 * Immutable pair of a key string and its link string.
 */
package com.jalvolin.android.signup

data class Link(
    val key: String,
    val link: String,
)
