/*
 * Resume record for observeSleepTimerEvents on the delegate collector: invokeSuspend stores the
 * result, marks label and re-enters with null and this object.
 */
package app.sleeptimer;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public final SleepTimerEventCollector delegate;
    public SleepTimerEventCollector owner;
    public Object result;
    /**
     * Resuming sets its sign bit; the low bits are kept.
     */
    public int label;
    public ResumeContinuation(final SleepTimerEventCollector delegate, final Continuation continuation) {
        super(continuation);
        this.delegate = delegate;
    }

    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.observeSleepTimerEvents(null, (Continuation)this);
    }
}
