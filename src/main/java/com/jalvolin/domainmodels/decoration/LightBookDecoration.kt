/*
 * Carries a book's read or finished state and an optional user rating.
 */
package com.jalvolin.domainmodels.decoration

data class LightBookDecoration(
    val isReadOrFinished: Boolean,
    val userRating: Int? = null,
)
