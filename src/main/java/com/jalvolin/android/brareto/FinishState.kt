/*
 * Two states for a finished book, rating or next content.
 */
package com.jalvolin.android.brareto

sealed class FinishState {
    object RatingState : FinishState()
    object NextContentState : FinishState()
}
