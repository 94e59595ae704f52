/*
 * Holds the RecommendationsWorkManager that queues recommendation dislikes as background work.
 */
package com.jalvolin.contextmenu.recommendations

class RecommendationsRepository(
    val recommendationsWorkManager: RecommendationsWorkManager
)
