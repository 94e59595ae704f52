/*
 * Bundles boolean options, an avatar drawable resource and optional upvote state, each with a
 * default value.
 */
package review

import com.jalvolin.android.R

data class ReviewItemConfig(
    val isReportEnabled: Boolean = false,
    val isItemClickable: Boolean = false,
    val showRemoveButton: Boolean = false,
    val shouldTruncate: Boolean = true,
    // drawable resource id
    val profileIconRes: Int = R.drawable.img_review_default_avatar,
    val reviewUpvoteState: ReviewUpvoteState? = null,
)
