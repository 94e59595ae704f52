package app.browse.ui

import com.jalvolin.domainmodels.dalrorel.DalroRelBook

/**
 * Tracking data for like/dislike actions
 */
data class TrackingData(
    val likedBooks: List<DalroRelBook>,
    val dislikedBooks: List<DalroRelBook>,
    val didSeeAllBooks: Boolean,
    val totalNumberOfBooksShown: Int,
    val totalNumberOfBookRefreshes: Int,
)
