/*
 * Wraps the single link that leads to the recommendations view for seeds.
 */
package com.jalvolin.domainmodels

data class RecommendationSeedLinks(
    val recommendationsView: Link,
)
