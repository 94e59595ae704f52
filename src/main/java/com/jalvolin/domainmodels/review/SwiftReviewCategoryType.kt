/*
 * Enumerates the review category kinds a SwiftReviewCategory carries as its type.
 */
package com.jalvolin.domainmodels.review

enum class SwiftReviewCategoryType {
    BOOK,
    NARRATION,
    RECOMMENDATION,
    UNKNOWN,
}
