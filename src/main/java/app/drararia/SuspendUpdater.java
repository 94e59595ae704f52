/*
 * Keeps a suspended SuspendMapper.invoke call resumable, storing the result and the label.
 */
package app.drararia;

import app.profile.SuspendMapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for SuspendMapper.invoke.
public final class SuspendUpdater extends ContinuationImpl {
  public Object result;
  public int label;
  public final SuspendMapper block;

  public SuspendUpdater(final SuspendMapper block, final Continuation continuation) {
    super(continuation);
    this.block = block;
  }

  @Override
  public final Object invokeSuspend(final Object result) {
    this.result = result;
    // The sign bit is set on label before invoke is re-entered with null and this object as the
    // continuation.
    this.label |= Integer.MIN_VALUE;
    return block.invoke(null, this);
  }
}
