/*
 * Routes one untyped callback to ReviewsViewModel according to kind: 0 stores a new TextFieldValue
 * in the review text field, 4 toggles a swift review item by its Int id, and any other kind
 * translates a String key and returns the translation. The value is cast with as, so a value of
 * the wrong type throws ClassCastException.
 */
package app.reviews

import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.flow.update

class ReviewsCallbacks(
    private val reviewsViewModel: ReviewsViewModel,
    private val kind: Int,
) : (Any?) -> Any? {
    
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val nextState = value as TextFieldValue
                
                reviewsViewModel.textFieldState.value =
                    nextState
                Unit
            }
            4 -> {
                val itemId = value as Int
                toggleSwiftItem(itemId)
                Unit
            }
            else -> {
                val key = value as String
                reviewsViewModel.translate(key)
            }
        }
    }
    
    private fun toggleSwiftItem(itemId: Int) {
        // The ?: return leaves toggleSwiftItem and keeps uiState unchanged unless the state is
        // SwiftReviewsSuccess with a non-null list.
        reviewsViewModel.uiState.update { current ->
            val swift = (current as? ReviewState.SwiftReviewsSuccess)
                ?.swiftReviews
                ?: return
            val updatedGroups = swift.map { group ->
                val anyMaxReached = group.isSelectionComplete()
                group.copy(swiftReviewItems = group.swiftReviewItems.map { item ->
                    val shouldToggle =
                        item.id == itemId &&
                                (item.isSelected.not() && anyMaxReached.not() || item.isSelected)
                    if (shouldToggle) item.copy(isSelected = !item.isSelected) else item
                })
            }
            ReviewState.SwiftReviewsSuccess(updatedGroups)
        }
    }
}
