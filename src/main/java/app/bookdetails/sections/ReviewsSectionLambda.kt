/*
 * Stores the arguments for a reviews section and, when Compose calls it with a composer, renders
 * SpacerComposable.ReviewsSection again with them; the changed argument it receives is ignored.
 */
package app.bookdetails.sections

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import review.ReviewItemClickListener
import app.reviews.ui.SpacerComposable
import com.jalvolin.domainmodels.Review

class ReviewsSectionLambda(
    private val reviews: List<Review>,
    private val isCompact: Boolean,
    private val isExpanded: Boolean,
    private val ratingSection: RatingSectionData?,
    private val reviewItemClickListener: ReviewItemClickListener,
    private val onShowAllRatingsClicked: (Int) -> Unit,
    private val getTranslation: (Review) -> Unit,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // The low bit of the captured flags is forced on before updateChangedFlags, so the section
        // is treated as forced rather than skippable.
        val flags = updateChangedFlags(changedFlags or 1)
        SpacerComposable.ReviewsSection(
            reviews, isCompact, isExpanded, ratingSection, reviewItemClickListener,
            onShowAllRatingsClicked, getTranslation, composer, flags
        )
    }
}
