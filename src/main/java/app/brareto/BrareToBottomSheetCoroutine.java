/*
 * Starts loading the book that a BrareToBottomSheetDialog was opened for. When run, it reads the
 * dialog's bookId argument, gets its BrareToViewModel and launches LoadBookCoroutine in that view
 * model's scope, then returns Unit without waiting for the load. create and invoke give each run a
 * fresh instance bound to the same dialog.
 */
package app.brareto;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import com.jalvolin.android.brareto.BrareToBottomSheetDialog;

public final class BrareToBottomSheetCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
  public final BrareToBottomSheetDialog dialog;

  public BrareToBottomSheetCoroutine(
      BrareToBottomSheetDialog dialog, kotlin.coroutines.Continuation continuation) {
    super(2, continuation);
    this.dialog = dialog;
  }

  @Override
  public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
    return new BrareToBottomSheetCoroutine(dialog, continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    // The casts throw ClassCastException unless obj is a CoroutineScope and obj2 a continuation,
    // and the body's own return value is dropped in favour of Unit.
    BrareToBottomSheetCoroutine coroutine =
        (BrareToBottomSheetCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
    Unit unit = Unit.INSTANCE;
    coroutine.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
    // Rethrows the failure if the lambda is resumed with a failed result; otherwise obj is not
    // used.
    kotlin.ResultKt.throwOnFailure(obj);
    BrareToBottomSheetDialog dialog = this.dialog;
    // requireArguments throws IllegalStateException when the dialog has no arguments, and a
    // missing bookId key reads as 0.
    int i = dialog.requireArguments().getInt("bookId");
    BrareToViewModel viewModel = (BrareToViewModel) dialog.viewModel.getValue();
    // The job belongs to viewModelScope, not to this lambda, so it is cancelled when the view
    // model is cleared.
    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadBookCoroutine(viewModel, i, null));
    return Unit.INSTANCE;
  }
}
