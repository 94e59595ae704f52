package app.bookdetails.sections

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import review.ReviewItemClickListener
import app.reviews.ui.SpacerComposable
import com.jalvolin.domainmodels.Review

/**
 * Lambda for rendering a single review or a list of reviews.
 * The [kind] parameter determines whether to render a single review item or a list of reviews.
 * - kind == 0: Renders a single review item.
 * - kind != 0: Renders a list of reviews.
 */
class ReviewOrListLambda(
    private val data: Any,
    private val isCompact: Boolean,
    private val isExpanded: Boolean,
    private val clickListener: ReviewItemClickListener,
    private val getTranslation: (Review) -> Unit,
    private val changedFlags: Int,
    private val kind: Int
) : (Composer, Int) -> Unit {
    /**
     * data must match kind: a Review for 0, a List<Review> for anything else. A wrong outer type
     * throws ClassCastException at the cast. Element types of the list are not checked here
     * because of erasure.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // The force bit makes the restarted item or list recompose instead of skipping.
        val flags = updateChangedFlags(changedFlags or 1)
        when (kind) {
            0 -> {
                // Render a single review item
                SpacerComposable.ReviewItem(
                    data as Review,
                    isCompact,
                    isExpanded,
                    clickListener,
                    getTranslation,
                    composer,
                    flags
                )
            }

            else -> {
                // Render a list of reviews
                SpacerComposable.ReviewList(
                    data as List<Review>,
                    isCompact,
                    isExpanded,
                    clickListener,
                    getTranslation,
                    composer,
                    flags
                )
            }
        }
    }
}
