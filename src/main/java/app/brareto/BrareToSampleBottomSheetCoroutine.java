/*
 * Starts loading the book that a BrareToSampleBottomSheetDialog was opened for. Each run reads the
 * dialog's bookId argument and launches LoadBookCoroutine on the dialog's BrareToViewModel in that
 * view model's own scope, then returns Unit without waiting for the load to finish.
 */
package app.brareto;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import com.jalvolin.android.brareto.BrareToSampleBottomSheetDialog;

/**
 * This mirrors BrareToBottomSheetCoroutine for the sample dialog, so a change to one usually
 * belongs in both.
 */
public final class BrareToSampleBottomSheetCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
  public final BrareToSampleBottomSheetDialog dialog;

  public BrareToSampleBottomSheetCoroutine(
      BrareToSampleBottomSheetDialog dialog, kotlin.coroutines.Continuation continuation) {
    super(2, continuation);
    this.dialog = dialog;
  }

  @Override
  public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
    // Each call makes a fresh instance that holds only the same dialog, so separate runs share no
    // other state.
    return new BrareToSampleBottomSheetCoroutine(dialog, continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    // The casts throw ClassCastException unless obj is a CoroutineScope and obj2 a continuation;
    // the body's return value is dropped.
    BrareToSampleBottomSheetCoroutine coroutine =
        (BrareToSampleBottomSheetCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
    Unit unit = Unit.INSTANCE;
    coroutine.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
    // A failed result is rethrown here before any argument is read.
    kotlin.ResultKt.throwOnFailure(obj);
    BrareToSampleBottomSheetDialog dialog = this.dialog;
    // requireArguments throws IllegalStateException when the dialog has no arguments, and an
    // absent bookId reads as 0.
    int i = dialog.requireArguments().getInt("bookId");
    BrareToViewModel viewModel = (BrareToViewModel) dialog.viewModel.getValue();
    // The load runs in the view model's scope, not in this coroutine's, so it keeps running after
    // this body returns until it ends or the view model is cleared.
    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadBookCoroutine(viewModel, i, null));
    return Unit.INSTANCE;
  }
}
