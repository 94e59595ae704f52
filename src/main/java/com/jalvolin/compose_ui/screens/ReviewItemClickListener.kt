/*
 * Defines the tap callback for a review row; the action value tells one handler which control was
 * used.
 */
package com.jalvolin.compose_ui.screens

import com.jalvolin.domainmodels.Review

interface ReviewItemClickListener {
    fun onClick(action: ReviewClickAction, review: Review)

    sealed class ReviewClickAction {
        object Item : ReviewClickAction()
        object Report : ReviewClickAction()
        object Remove : ReviewClickAction()
        data class Upvote(val isUpvote: Boolean) : ReviewClickAction()
    }
}
