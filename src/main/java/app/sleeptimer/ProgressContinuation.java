/*
 * Resume record for updateSleepTimer on the delegate repository: invokeSuspend stores the incoming
 * result, marks label and re-enters with zero and this object.
 */
package app.sleeptimer;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProgressContinuation extends ContinuationImpl {
    public final SleepTimerRepository delegate;
    public SleepTimerRepository owner;
    public long positionMs;
    public Object result;
    /**
     * Resuming sets its sign bit; the low bits are kept.
     */
    public int label;
    public ProgressContinuation(final SleepTimerRepository delegate, final Continuation continuation) {
        super(continuation);
        this.delegate = delegate;
    }

    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.updateSleepTimer(0L, (Continuation)this);
    }
}
