/*
 * Wraps a source string in a parcelable value, with one factory for a fixed test source and one
 * for hidden sources.
 */
package com.jalvolin.domainmodels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RecommendationSource(val source: String) : Parcelable {
    companion object {
        private const val RECOMMENDATION_SOURCE_HIDDEN = "list_"
        private const val RECOMMENDATION_SOURCE_TEST = "dalrorel"

        fun dalroRel() = RecommendationSource(RECOMMENDATION_SOURCE_TEST)
        /**
         * Concatenates the prefix and the id: trackingId "42" gives source "list_42", and an empty
         * id leaves just "list_".
         */
        fun hideRecommendation(trackingId: String) =
            RecommendationSource(RECOMMENDATION_SOURCE_HIDDEN + trackingId)
    }
}
