/*
 * A parcelable record of a disliked recommended entity, with its type and source.
 */
package com.jalvolin.domainmodels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RecommendationDislike(
    val entityId: String,
    val entityType: EntityType,
    private val tags: List<String> = emptyList(),
    val source: RecommendationSource,
) : Parcelable {
    /**
     * True only when the exact tag "userrecommendation" is present, so the empty default gives
     * false.
     */
    fun getShouldShowHideRecommendation() = tags.contains("userrecommendation")
}
