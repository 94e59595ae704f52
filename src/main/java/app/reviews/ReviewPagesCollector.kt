/*
 * Merges four flows into one and collects it with a StateScopeCollector that wraps the given
 * collector. The flows are the view model's events, a pager newly built for the book, the view
 * model's state and a review prompt evaluator. Collection suspends for as long as the combined
 * flow keeps running.
 */
package app.reviews

import V.f0_2
import app.book.repository.ReviewPromptEvaluator
import app.ui.compose.StateScopeCollector
import kotlinx.coroutines.flow.combine

class ReviewPagesCollector(
    private val viewModel: ReviewViewModel,
    private val bookId: Int
) {
    suspend operator fun invoke(collector: f0_2) {
        val pages = viewModel.createPager(bookId)
        val reviewPromptEvaluator = ReviewPromptEvaluator(bookId, null)
        combine(viewModel.events, pages, viewModel.state, reviewPromptEvaluator)
            .collect(StateScopeCollector(collector, 8))
    }
}
