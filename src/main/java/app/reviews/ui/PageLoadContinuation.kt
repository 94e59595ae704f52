/*
 * Starts a review-page load when run as a two-argument suspend block. The first argument becomes
 * scope. The body combines the view model's userState, the per-book userReviewFlow and
 * reviewSettings through a ReviewPageTransform, then collects the combined result into a
 * StateCollector built on that scope. invoke always goes through create first, so each call runs
 * on a fresh instance with scope set, and label records whether the single suspension point has
 * been passed.
 */
package app.reviews.ui

import V.f0_2
import dh.l0_2
import reviewdata.ReviewPageTransform
import app.reviews.UserBookViewModel

class PageLoadContinuation(
    @JvmField val userReviewViewModel: UserBookViewModel,
    @JvmField val bookId: Int,
    completion: kotlin.coroutines.Continuation<Any?>?,
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, completion), kotlin.jvm.functions.Function2<Any?, Any?, Any?> {

    /**
     * 0 until collection begins and 1 after it; resuming with any other value throws
     * IllegalStateException.
     */
    @JvmField
    var label: Int = 0

    @JvmField
    var scope: Any? = null

    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<kotlin.Unit> {
        @Suppress("UNCHECKED_CAST")
        val continuation = PageLoadContinuation(userReviewViewModel, bookId, completion as kotlin.coroutines.Continuation<Any?>)
        continuation.scope = value
        return continuation
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as f0_2<*>, p2 as kotlin.coroutines.Continuation<*>) as PageLoadContinuation).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            w0.c.d0(result)
        } else {
            w0.c.d0(result)
            val scope = this.scope as f0_2<*>
            val viewModel = this.userReviewViewModel
            val bookId = this.bookId
            val reviewFlow = viewModel.userReviewFlow(bookId)
            val transform = ReviewPageTransform(bookId, null)
            val combined = l0_2.i(viewModel.userState, reviewFlow, viewModel.reviewSettings, transform)
            val collector = common.StateCollector(scope, 9)
            // Set before calling c, so a resume after suspension takes the label-1 branch and
            // returns Unit instead of building and collecting the combined flow a second time.
            this.label = 1
            // Collect the combined flow into the produced state
            if (combined.c(collector, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
