/*
 * Resume record for SleepTimerStateCollector.emit: invokeSuspend stores the result, sets the sign
 * bit of label and calls emit again with null and this.
 */
package app.sleeptimer;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SkipForwardContinuation extends ContinuationImpl {
    public final SleepTimerStateCollector owner;
    public Object result;
    public int label;
    public SkipForwardContinuation(final SleepTimerStateCollector owner, final Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, (Continuation)this);
    }
}
