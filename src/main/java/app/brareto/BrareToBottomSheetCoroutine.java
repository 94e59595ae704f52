package app.brareto;

import Dg.r_2;
import Qg.p_2;
import ah.D_2;
import ah.E_2;
import androidx.lifecycle.r0_2;
import com.jalvolin.android.brareto.BrareToBottomSheetDialog;

public final class BrareToBottomSheetCoroutine extends Jg.i_2 implements p_2 {
  public final BrareToBottomSheetDialog dialog;

  public BrareToBottomSheetCoroutine(
      BrareToBottomSheetDialog dialog, Hg.d_2 continuation) {
    super(2, continuation);
    this.dialog = dialog;
  }

  @Override
  public final Hg.d_2 create(Object obj, Hg.d_2 continuation) {
    return new BrareToBottomSheetCoroutine(dialog, continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    BrareToBottomSheetCoroutine coroutine =
        (BrareToBottomSheetCoroutine) create((D_2) obj, (Hg.d_2) obj2);
    r_2 unit = r_2.a;
    // The result of invokeSuspend is discarded, and invoke always returns unit.
    coroutine.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    Ig.a_2 coroutineSuspended = Ig.a_2.COROUTINE_SUSPENDED;
    w0.c.d0(obj);
    BrareToBottomSheetDialog dialog = this.dialog;
    // requireArguments throws if the dialog has no arguments. A missing "bookId" key reads as 0.
    int i = dialog.requireArguments().getInt("bookId");
    BrareToViewModel viewModel = (BrareToViewModel) dialog.viewModel.getValue();
    // The book loads in a separately launched LoadBookCoroutine, so this body returns without
    // suspending.
    E_2.y(r0_2.n(viewModel), null, 0, new LoadBookCoroutine(viewModel, i, null), 3);
    return r_2.a;
  }
}
