/*
 * Bundles the list of recommendation seeds with their API links.
 */
package com.jalvolin.domainmodels

data class RecommendationSeeds(
    val recommendationSeeds: List<RecommendationSeed>,
    val apiLinks: RecommendationSeedLinks,
)
