/*
 * Pairs a list of reviews with the Links that accompany it.
 */
package com.jalvolin.domainmodels

data class Reviews(
    val reviews: List<Review>,
    val links: Links
)
