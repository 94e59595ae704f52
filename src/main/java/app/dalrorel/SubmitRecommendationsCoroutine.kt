/*
 * Sends a like or dislike request for each book interaction, one after another, and collects the
 * responses. Each request goes through the controller's helper cast to RecommendationDataSource,
 * whose target is cast to RecommendationApi. A failed cast throws ClassCastException and ends the
 * loop early.
 */
package app.dalrorel

import app.browse.ui.BookInteraction
import app.browse.ui.ButtonStyle
import app.cast2.CastBookController
import app.data.RecommendationDataSource
import app.recommendation.RecommendationApi
import com.jalvolin.api.recommendation.ApiRecommendationDislike
import com.jalvolin.api.recommendation.ApiRecommendationLike
import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.RecommendationSource

suspend fun submitRecommendations(
    source: CastBookController,
    items: List<BookInteraction>
): List<FetchResult> {
    val results = mutableListOf<FetchResult>()
    for (item in items) {
        // Destructures the BookInteraction into the book and its button style.
        val (book, state) = item
        val helper = source.helper
        val dataSource = helper as RecommendationDataSource
        val api = dataSource.target as RecommendationApi
        val entityType = book.entityType
        val entityId = book.entityId
        val recommendationSource = RecommendationSource.dalroRel()
        val sourceValue = recommendationSource.source
        // ButtonStyle.primary sends a dislike and ButtonStyle.secondary sends a like, both tagged
        // with the dalroRel recommendation source; any other style sends nothing and yields null.
        val result: FetchResult? = if (state == ButtonStyle.primary) {
            api.dislikeRecommendation(
                ApiRecommendationDislike(
                    bookEntityId = entityId,
                    entityType = entityType,
                    source = sourceValue,
                )
            )
        } else if (state == ButtonStyle.secondary) {
            api.likeRecommendation(
                ApiRecommendationLike(
                    bookEntityId = entityId,
                    entityType = entityType,
                    source = sourceValue,
                )
            )
        } else {
            null
        }
        // Items with no request are dropped. For example, three items styled primary, secondary
        // and another style give a list of two results in input order.
        if (result != null) {
            results.add(result)
        }
    }
    return results
}
