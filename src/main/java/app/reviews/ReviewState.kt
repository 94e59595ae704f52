/*
 * Models the result of loading reviews as either a list of review categories or an error, and
 * derives selection data from it. Both helpers treat an Error as having no categories, so they
 * return an empty category or false instead of failing.
 */
package app.reviews

import com.jalvolin.domainmodels.review.SwiftReviewCategory
import com.jalvolin.domainmodels.review.SwiftReviewCategoryType
import com.jalvolin.domainmodels.review.SwiftReviewItem

internal sealed class ReviewState {
    data class Success(
        val swiftReviews: List<SwiftReviewCategory>,
    ) : ReviewState()

    data class Error(
        val throwable: Throwable,
    ) : ReviewState()

    /**
     * The title is blank. For example, two matching categories with 1 and 2 selected items give a
     * category holding 3 items.
     */
    fun getSelectedCategory(type: SwiftReviewCategoryType): SwiftReviewCategory {
        val selectedItems: List<SwiftReviewItem> =
            ((this as? Success)?.swiftReviews.orEmpty())
                .filter { it.type == type }.flatMap { it.swiftReviewItems }.filter { it.isSelected }
        return SwiftReviewCategory(
            title = "",
            type = type,
            swiftReviewItems = selectedItems,
        )
    }
}

internal fun ReviewState.hasSelectedItems(): Boolean =
    ((this as? ReviewState.Success)?.swiftReviews.orEmpty()).any { category ->
        category.swiftReviewItems.any { item ->
            item.isSelected
        }
    }
