/*
 * A continuation for ItemListLoader.loadItems: on resume it records the result, marks resumeState
 * and calls loadItems again with itself as the continuation.
 */
package app.coroutines;

import coroutines.Continuation;

import coroutinesimpl.ContinuationImpl;

public final class ResumableContinuation extends ContinuationImpl {
   public Object result;
   public int resumeState;
   public final ItemListLoader loader;

   public ResumableContinuation(ItemListLoader argLoader, Continuation completion) {
      super(completion);
      this.loader = argLoader;
   }
   
   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // -2147483648 is Integer.MIN_VALUE, so this sets only the sign bit and keeps the lower bits
      // of resumeState.
      this.resumeState |= -2147483648;
      return this.loader.loadItems(null, this);
   }
}
