/*
 * A coroutine body that starts loading a book into the fragment's review-flow view model. It
 * builds a LoadBookSuspend from the view model and the fragment's book id, hands it to E_2.y along
 * with r0_2.n of the view model, and then returns Unit.
 */
package app.ratereview;

import ah.E_2;

import androidx.lifecycle.r0_2;

import com.jalvolin.android.rating.rate_and_review.RateAndReviewBottomSheetFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RateAndReviewLoader extends SuspendLambda implements Function2<Object, Object, Object> {

   public final RateAndReviewBottomSheetFragment fragment;

   public RateAndReviewLoader(RateAndReviewBottomSheetFragment fragment, Continuation continuation) {
      super(2, continuation);
      this.fragment = fragment;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new RateAndReviewLoader(fragment, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // Unlike a body that discards its result, this one returns invokeSuspend's value as is.
      return (( RateAndReviewLoader ) create(scope, ( Continuation ) continuation))
              .invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
      w0.c.d0(result);

      // The view model and the book id are read from the fragment when the body runs, not when the
      // loader is created.
      RateAndReviewBottomSheetFragment f = this.fragment;
      RateAndReviewViewModel viewModel = f.getReviewFlowViewModel();

      E_2.y(
              r0_2.n(viewModel),
              null,
              0,
              new LoadBookSuspend(viewModel, RateAndReviewBottomSheetFragment.getBookId(f), null),
              3
      );

      return Unit.INSTANCE;
   }
}
