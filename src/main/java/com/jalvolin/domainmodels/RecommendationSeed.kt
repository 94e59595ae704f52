/*
 * Pairs a display title with one key/value parameter that identifies a recommendation seed.
 */
package com.jalvolin.domainmodels

data class RecommendationSeed(
    val parameterKey: String,
    val parameterValue: String,
    val title: String,
)
