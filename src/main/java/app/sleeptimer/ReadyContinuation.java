/*
 * Resume record for startSleepTimer on the delegate repository: invokeSuspend stores the result,
 * marks label2 and re-enters with zero, null, false and this object.
 */
package app.sleeptimer;

import app.sleeptimer2.SleepTimerType;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadyContinuation extends ContinuationImpl {
    public final SleepTimerRepository delegate;
    public SleepTimerRepository owner;
    public long positionMs;
    public SleepTimerType source;
    public Object result;
    public int label;
    /**
     * label2, not label, takes the sign bit on resume; label is left unchanged.
     */
    public int label2;
    /**
     * positionMs, source, paused and owner are not set by this class.
     */
    public boolean paused;
    public ReadyContinuation(final SleepTimerRepository delegate, final Continuation continuation) {
        super(continuation);
        this.delegate = delegate;
    }

    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label2 |= Integer.MIN_VALUE;
        return this.delegate.startSleepTimer(0, 0L, this, null, false);
    }
}
