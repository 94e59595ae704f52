/*
 * Resumes BrareToBottomSheetDialog.checkAndShowPrompt. Each resumption stores the incoming result,
 * sets the top bit of label and calls checkAndShowPrompt again with null and this object, which
 * also carries the dialog and book fields.
 */
package app.brareto;

import com.jalvolin.android.brareto.BrareToBottomSheetDialog;
import com.jalvolin.domainmodels.Book;

public final class BrareToBottomSheetContinuation extends Jg.c {
  public BrareToBottomSheetDialog dialog;
  public Book book;
  public final BrareToBottomSheetDialog host;
  public int label;
  public Object result;

  public BrareToBottomSheetContinuation(
      BrareToBottomSheetDialog dialog, kotlin.coroutines.Continuation continuation) {
    super(continuation);
    this.host = dialog;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // OR-ing Integer.MIN_VALUE sets only the sign bit, so the lower bits of label are unchanged.
    this.label |= Integer.MIN_VALUE;
    return BrareToBottomSheetDialog.checkAndShowPrompt(this.host, null, this);
  }
}
