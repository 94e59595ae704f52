package app.brareto;

import Dg.r_2;
import Qg.p_2;
import ah.D_2;
import ah.E_2;
import androidx.lifecycle.r0_2;
import com.jalvolin.android.brareto.BrareToSampleBottomSheetDialog;

/**
 * This mirrors BrareToBottomSheetCoroutine for the sample dialog, so a change to one usually
 * belongs in both.
 */
public final class BrareToSampleBottomSheetCoroutine extends Jg.i_2 implements p_2 {
  public final BrareToSampleBottomSheetDialog dialog;

  public BrareToSampleBottomSheetCoroutine(
      BrareToSampleBottomSheetDialog dialog, Hg.d_2 continuation) {
    super(2, continuation);
    this.dialog = dialog;
  }

  @Override
  public final Hg.d_2 create(Object obj, Hg.d_2 continuation) {
    return new BrareToSampleBottomSheetCoroutine(dialog, continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    BrareToSampleBottomSheetCoroutine coroutine =
        (BrareToSampleBottomSheetCoroutine) create((D_2) obj, (Hg.d_2) obj2);
    r_2 unit = r_2.a;
    coroutine.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    Ig.a_2 coroutineSuspended = Ig.a_2.COROUTINE_SUSPENDED;
    w0.c.d0(obj);
    BrareToSampleBottomSheetDialog dialog = this.dialog;
    // requireArguments throws when the dialog has no arguments. An absent "bookId" becomes 0.
    int i = dialog.requireArguments().getInt("bookId");
    BrareToViewModel viewModel = (BrareToViewModel) dialog.viewModel.getValue();
    // LoadBookCoroutine is launched rather than awaited, so this returns immediately.
    E_2.y(r0_2.n(viewModel), null, 0, new LoadBookCoroutine(viewModel, i, null), 3);
    return r_2.a;
  }
}
