/*
 * Exposes the user rating view model factory and is built through its nested Builder.
 */
package com.jalvolin.android.rating

interface RatingComponent {

    fun userRatingViewModelFactory(): UserRatingViewModel.Factory

    interface Builder {
        fun build(): RatingComponent
    }
}
