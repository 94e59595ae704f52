/*
 * Extension properties that use find to look up a review's swift-review category by type, taking
 * the first match, and return that category's items.
 */
@file:JvmName("ReviewKt")

package com.jalvolin.domainmodels

import com.jalvolin.domainmodels.review.SwiftReviewCategoryType
import com.jalvolin.domainmodels.review.SwiftReviewItem

val Review.bookSwiftReviewItems: List<SwiftReviewItem>?
    get() = swiftReviews?.find { it.type == SwiftReviewCategoryType.BOOK }?.swiftReviewItems

val Review.narrationSwiftReviewItems: List<SwiftReviewItem>?
    get() = swiftReviews?.find { it.type == SwiftReviewCategoryType.NARRATION }?.swiftReviewItems

/**
 * The result is also null when that category's item list is empty.
 */
val Review.tagSwiftReviewItem: SwiftReviewItem?
    get() = swiftReviews?.find { it.type == SwiftReviewCategoryType.RECOMMENDATION }?.swiftReviewItems?.firstOrNull()
