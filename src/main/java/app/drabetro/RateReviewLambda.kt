/*
 * Bundles several no-argument callbacks into one Function0, where kind picks the branch that
 * invoke() runs and the three captured values are cast to whatever that branch needs. Kind 0
 * passes a section key and a filter value to a two-string callback. Kind 1 hands a
 * ShowSnackbarCoroutine to ah.E_2.y. Kinds 2 and 3 choose a route string for B_2 from rating and
 * review state. Every other kind builds a new path from an animation value and returns it; the
 * first four kinds return Unit.
 */
package app.drabetro

import S.b1_2
import V.Q0_2
import app.ui.support2.a_2
import app.jaldalix.BookFilter
import app.ratereview.ShowSnackbarCoroutine
import app.reviews.ReviewState
import com.jalvolin.android.rating.rate_and_review.RateAndReviewBottomSheetFragment
import o0.D_2
import o0.h_2
import s3.B_2
import z.d_2

// One class for several click and draw actions; kind selects which one invoke() runs.
class RateReviewLambda(
    capturedFirst: Any?, capturedSecond: Any?,
    capturedThird: Any?, val kind: Int
) : Function0<Any?> {

    /**
     * Takes the String as its third argument and stores it as capturedSecond, so both constructors
     * fill the same fields and only the argument order differs.
     */
    constructor(
        capturedFirst: Any?, capturedThird: Any?,
        capturedSecond: String, kind: Int
    ) : this(capturedFirst, capturedSecond, capturedThird, kind)

    /**
     * Typed Any? because each kind casts them differently, so a value of the wrong type for its
     * kind throws ClassCastException only when invoke() runs.
     */
    val capturedFirst = capturedFirst
    val capturedSecond = capturedSecond
    val capturedThird = capturedThird

    override fun invoke(): Any? {
        val kind = this.kind
        val f = this.capturedFirst
        val s = this.capturedSecond
        val t = this.capturedThird
        when (kind) {
            0 -> {
                val filter = t as BookFilter

                @Suppress("UNCHECKED_CAST")
                val onRemoveSelectedFiltersClicked =
                    f as ((String, String) -> Unit)
                val sectionKey = s as String
                onRemoveSelectedFiltersClicked(sectionKey, filter.value)
            }
            1 -> {
                ah.E_2.y(
                    f as ah.D_2,
                    null,
                    0,
                    ShowSnackbarCoroutine(
                        t as b1_2,
                        s as String,
                        null
                    ),
                    3
                )
            }
            2 -> {
                val hasUserRating = f as Q0_2<*>
                val fragment = s as RateAndReviewBottomSheetFragment
                val navController = t as B_2
                val booleanValue = hasUserRating.value as Boolean
                val navOptions = fragment.navOptions
                // Both conditions must hold for swift_review_screen_route; a true rating with
                // swift review disabled still gets nextbook_screen_route.
                if (booleanValue && fragment.reviewConfig.swiftReview.isEnabled()) {
                    B_2.k(navController, "swift_review_screen_route", navOptions, 4)
                } else {
                    B_2.k(navController, "nextbook_screen_route", navOptions, 4)
                }
            }
            3 -> {
                val fragment = f as RateAndReviewBottomSheetFragment
                val navController = t as B_2
                val startRoute = s as String
                val viewModel = fragment.viewModel
                val booleanValue = viewModel.ratingSelected.state.value as Boolean
                val navOptions = fragment.navOptions
                // No selected rating and a review without content means nothing to send, so the
                // choice is between the next-book route and startRoute via B_2.m. A selected
                // rating or any review content leads to send_review_screen_route.
                if (!booleanValue && !ReviewState.hasContent(viewModel.review.state.value as ReviewState)) {
                    if (fragment.shouldShowNextBook()) {
                        B_2.k(navController, "nextbook_screen_route", navOptions, 4)
                    } else {
                        B_2.m(navController, startRoute)
                    }
                } else {
                    B_2.k(navController, "send_review_screen_route", navOptions, 4)
                }
            }
            else -> {
                // Any kind other than 0 to 3 lands here. The end distance passed to pathMeasure.a
                // is pathMeasure.a.length times the value a_2.A derives from the animation with
                // bounds 0f and 1f. For a length of 200 and a result of 0.5, that end distance is
                // 100.
                val newPath = o0.E_2.i()
                val pathMeasure = f as h_2
                val path = s as D_2
                val drawPathAnimation = t as d_2<*, *>
                pathMeasure.b(path)
                val fraction = a_2.A(
                    (drawPathAnimation.d() as Number).toFloat(),
                    0f,
                    1f
                )
                pathMeasure.a(
                    0F,
                    pathMeasure.a.length * fraction,
                    newPath,
                    true,
                )
                return newPath
            }
        }

        return Unit
    }
}
