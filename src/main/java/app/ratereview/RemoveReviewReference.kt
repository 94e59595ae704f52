/*
 * Function reference bound to the rate-and-review fragment that asks the user before removing a
 * review.
 */
package app.ratereview

import app.ui.common.UiHelpers
import com.jalvolin.android.rating.rate_and_review.RateAndReviewBottomSheetFragment
import com.jalvolin.common.ui.JalvoLinDialogType
import kotlin.jvm.internal.FunctionReference

/** Bound reference to the fragment's showRemoveReviewConfirmationDialog(Int, String). */
class RemoveReviewReference(
    arity: Int,
    flags: Int,
    owner: Class<*>,
    receiver: Any?,
    name: String,
    signature: String,
) : FunctionReference(
        arity,
        receiver,
        owner,
        name,
        signature,
        flags,
    ),
    Function2<Int, String, Unit> {
    override fun invoke(p1: Int, p2: String) {
        // The receiver must be the fragment, or this cast throws.
        val fragment = receiver as RateAndReviewBottomSheetFragment
        UiHelpers.showJalvoLinDialog(
            fragment.requireActivity(),
            JalvoLinDialogType.RemoveReview {
                // Removal runs only when the dialog invokes this lambda, with the id and string
                // forwarded unchanged.
                fragment.removeUserReview(p1, p2)
            },
        )
    }
}
