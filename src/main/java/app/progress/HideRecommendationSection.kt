/*
 * Entry holding a dislike; added when shouldShowHideRecommendation holds.
 */
package app.progress

import com.jalvolin.domainmodels.RecommendationDislike

data class HideRecommendationSection(val recommendationDislike: RecommendationDislike) :
    BookAction2
