/*
 * Continuation for FlagGuardCollector.emit: invokeSuspend stores the result, sets the top bit of
 * label, and calls emit(false, this) again with itself as the continuation.
 */
package app.dynamiccontent;

public final class ContinuationState extends Jg.c {
   public FlagGuardCollector L$0;
   public boolean Z$0;
   public Object result;
   public int label;
   public final FlagGuardCollector this$0;

   public ContinuationState(FlagGuardCollector collector, Hg.d_2 completion) {
      super(completion);
      this.this$0 = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.emit(false, this);
   }
}
