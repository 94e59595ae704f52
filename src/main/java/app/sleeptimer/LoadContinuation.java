/*
 * Resume record for SleepTimerRepository.handleSkipBack: invokeSuspend stores the result, marks
 * label and calls it again with null and zero arguments.
 */
package app.sleeptimer;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public final SleepTimerRepository owner;
    public Object result;
    /**
     * Resuming sets its sign bit; the low bits are kept.
     */
    public int label;
    public LoadContinuation(final SleepTimerRepository owner, final Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SleepTimerRepository.handleSkipBack(this.owner, null, null, 0L, (Continuation)this);
    }
}
