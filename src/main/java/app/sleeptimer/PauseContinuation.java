/*
 * Resume record for startAudioTrackTimer on the delegate repository: invokeSuspend stores the
 * result, marks label and re-enters with zero, null and false arguments.
 */
package app.sleeptimer;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PauseContinuation extends ContinuationImpl {
    public final SleepTimerRepository delegate;
    public SleepTimerRepository owner;
    /**
     * owner and paused are never set in this class.
     */
    public boolean paused;
    public Object result;
    /**
     * Resuming sets its sign bit; the low bits are kept.
     */
    public int label;
    public PauseContinuation(final SleepTimerRepository delegate, final Continuation continuation) {
        super(continuation);
        this.delegate = delegate;
    }

    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.startAudioTrackTimer(0, 0L, this, null, false);
    }
}
