package com.jalvolin.domainmodels.review

/**
 * A review category with a set of items to select.
 */
data class SwiftReviewCategory(
    val displayName: String,
    val type: SwiftReviewCategoryType,
    val maxSelection: Int? = null,
    val swiftReviewItems: List<SwiftReviewItem>,
)
