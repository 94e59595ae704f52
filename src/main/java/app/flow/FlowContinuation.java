/*
 * Keeps the resume state of TypedHolder.fetchMetadata between suspensions. On resumption,
 * invokeSuspend records the result, sets the sign bit of state and calls fetchMetadata again with
 * this object.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.state.TypedHolder;

public final class FlowContinuation extends ContinuationImpl {
  public Object result;
  public int state;
  public final TypedHolder sourceHolder;

  public FlowContinuation(TypedHolder sourceHolder, Continuation completion) {
    super(completion);
    this.sourceHolder = sourceHolder;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.state |= Integer.MIN_VALUE;
    return this.sourceHolder.fetchMetadata(this);
  }
}
