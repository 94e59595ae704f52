/*
 * Keeps a suspended FlowStateCollector.emit call resumable, storing the result and the label.
 */
package app.drararia;

import app.dispatch.FlowStateCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for FlowStateCollector.emit.
public final class SuspendLoader extends ContinuationImpl {
  public Object result;
  public int label;
  public final FlowStateCollector block;

  public SuspendLoader(final FlowStateCollector block, final Continuation continuation) {
    super(continuation);
    this.block = block;
  }

  @Override
  public final Object invokeSuspend(final Object result) {
    this.result = result;
    // The sign bit is set on label before emit is re-entered with null and this object as the
    // continuation.
    this.label |= Integer.MIN_VALUE;
    return block.emit(null, this);
  }
}
