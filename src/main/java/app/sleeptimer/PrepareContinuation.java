/*
 * Resume record for startAudioTrackSleepTimer on the delegate repository: invokeSuspend stores the
 * result, marks label2 and re-enters with zero, null and this object.
 */
package app.sleeptimer;

import app.sleeptimer2.SleepTimerType;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PrepareContinuation extends ContinuationImpl {
    public final SleepTimerRepository delegate;
    public SleepTimerRepository owner;
    public long startMs;
    public SleepTimerType source;
    public Object result;
    public int label;
    /**
     * Here label2, not label, takes the sign bit on resume; label is left untouched.
     */
    public int label2;
    /**
     * startMs, endMs, source and owner are not set by this class.
     */
    public long endMs;
    public PrepareContinuation(final SleepTimerRepository delegate, final Continuation continuation) {
        super(continuation);
        this.delegate = delegate;
    }

    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label2 |= Integer.MIN_VALUE;
        return this.delegate.startAudioTrackSleepTimer(0, 0L, 0L, this, null);
    }
}
