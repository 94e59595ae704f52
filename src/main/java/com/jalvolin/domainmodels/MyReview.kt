/*
 * Wraps a single Review, which may be null.
 */
package com.jalvolin.domainmodels

data class MyReview(
    val review: Review?,
)
