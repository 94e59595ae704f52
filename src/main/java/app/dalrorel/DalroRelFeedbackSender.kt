/*
 * Turns a list of taste-profile interest interactions into feedback calls on the recommendation
 * API and collects their results in input order. Each interaction whose state is SELECT or
 * DESELECT produces one call. The API is reached through the controller's helper. The code casts
 * that helper first to RecommendationDataSource and then to RecommendationRepository, so it must
 * be a RecommendationRepository or a ClassCastException ends the loop.
 */
package app.dalrorel

import app.cast2.CastBookController
import app.datasource.RecommendationDataSource
import app.repository.RecommendationRepository
import app.drararia.InterestAction
import app.drararia.InterestInteraction
import com.jalvolin.api.recommendation.ApiRecommendationDislike
import com.jalvolin.api.recommendation.ApiRecommendationLike
import com.jalvolin.domain.FetchResult
import com.jalvolin.domainmodels.RecommendationSource

internal class DalroRelFeedbackSender(
    private val dependencies: CastBookController,
    private val interests: List<InterestInteraction>
) {
    suspend fun send(): List<FetchResult> {
        val localDependencies = dependencies
        val interests = interests
        val results = arrayListOf<FetchResult>()
        interests.forEach { interaction ->
            val action = interaction.state
            val interest = interaction.interest

            // Any state other than SELECT or DESELECT yields null, so that interaction adds
            // nothing and the returned list can be shorter than the input; an empty input gives an
            // empty list.
            val result: FetchResult? = when (action) {
                InterestAction.SELECT -> {
                    // Both branches tag the request with the source of
                    // RecommendationSource.dalroRel() and copy the interest's entity id and type.
                    val dataSource = localDependencies.helper as RecommendationDataSource
                    (dataSource as RecommendationRepository).api.dislike(
                        ApiRecommendationDislike(
                            entityId = interest.entityId,
                            entityType = interest.entityType,
                            provider = RecommendationSource.dalroRel()
                                .source,
                        )
                    )
                }
                InterestAction.DESELECT -> {
                    val dataSource = localDependencies.helper as RecommendationDataSource
                    (dataSource as RecommendationRepository).api.like(
                        ApiRecommendationLike(
                            entityId = interest.entityId,
                            entityType = interest.entityType,
                            provider = RecommendationSource.dalroRel()
                                .source,
                        )
                    )
                }
                else -> null
            }
            if (result != null) {
                results += result
            }
        }
        return results
    }
}
