/*
 * Click callback that launches a coroutine on the fragment's review flow view model, passing the
 * clicked id through.
 */
package app.ratereview

import androidx.lifecycle.viewModelScope
import com.jalvolin.android.rating.rate_and_review.RateAndReviewBottomSheetFragment
import kotlinx.coroutines.launch

class RateAndReviewCallback(
    private val fragment: RateAndReviewBottomSheetFragment,
    private val actionId: Int,
) : (Int?) -> Unit {
    /**
     * Action 0 launches RatingRemoteSource and any other action launches BannerWidthCallback; both
     * run in viewModelScope, so they are cancelled when that view model is cleared.
     */
    override fun invoke(id: Int?) {
        when (actionId) {
            0 -> {
                val viewModel = fragment.reviewFlowViewModel
                viewModel.viewModelScope.launch(block = RatingRemoteSource(viewModel, id))
            }
            else -> {
                val viewModel = fragment.reviewFlowViewModel
                viewModel.viewModelScope.launch(block = BannerWidthCallback(viewModel, id))
            }
        }
    }
}
