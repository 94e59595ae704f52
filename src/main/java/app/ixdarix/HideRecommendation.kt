/*
 * Context menu action that holds a RecommendationDislike for a recommendation.
 */
package app.ixdarix

import com.jalvolin.domainmodels.RecommendationDislike

data class HideRecommendation(val recommendationDislike: RecommendationDislike) : ContextMenuAction()
