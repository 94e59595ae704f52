/*
 * Continuation for DynamicContentViewModel.fetchBanner: invokeSuspend records the result, sets the
 * top bit of label, and re-enters fetchBanner with a null first argument and itself.
 */
package app.dynamiccontent;

public final class HostContinuation extends Jg.c {
   public DynamicContentViewModel L$0;
   public Object result;
   public int label;
   public final DynamicContentViewModel this$0;

   public HostContinuation(DynamicContentViewModel viewModel, Hg.d_2 completion) {
      super(completion);
      this.this$0 = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.fetchBanner(null, this);
   }
}
