/*
 * Resume record for SleepTimerController.awaitSeekCompletion: invokeSuspend stores the result,
 * marks label and re-enters with the delegate, zero and this object.
 */
package app.sleeptimer;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PositionRetryContinuation extends ContinuationImpl {
    public final SleepTimerController delegate;
    public SleepTimerController owner;
    /**
     * owner and position are not set by this class.
     */
    public long position;
    public Object result;
    /**
     * Resuming sets its sign bit; the low bits are kept.
     */
    public int label;
    public PositionRetryContinuation(final SleepTimerController delegate, final Continuation continuation) {
        super(continuation);
        this.delegate = delegate;
    }

    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SleepTimerController.awaitSeekCompletion(this.delegate, 0L, this);
    }
}
