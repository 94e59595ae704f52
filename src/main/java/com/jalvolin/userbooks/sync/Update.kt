/*
 * Enumerates the kinds of per-book user updates, pairing each with a numeric input data type, a
 * worker name string and the key under which its input value is passed.
 */
package com.jalvolin.userbooks.sync

enum class Update(
    val inputDataType: Int,
    val workerName: String,
    val inputValueKey: String,
) {
    Finished(1, "finishedState_", "boolean"),
    Saved(2, "savedState_", "boolean"),
    Read(3, "readState_", "boolean"),
    Rating(4, "rating_", "rating"),
    Bookmark(5, "bookmark_", "bookmark"),
    RemoveBookmark(6, "removeBookmark_", "boolean"),
    NarrationRating(7, "narrationRating_", "rating"),
    Review(8, "review_", "review"),
    RemoveReview(9, "removeReview_", "review"),
    Follow(10, "follow_", "follow"),
    RemoveFollow(11, "removeFollow_", "follow"),
}
