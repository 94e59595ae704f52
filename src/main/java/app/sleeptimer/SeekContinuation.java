/*
 * Resume record for SleepTimerRepository.observeAudioPlayerSeekToEvents: invokeSuspend stores the
 * result, marks label and re-enters with the delegate, zero and this object.
 */
package app.sleeptimer;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SeekContinuation extends ContinuationImpl {
    public final SleepTimerRepository delegate;
    public SleepTimerRepository owner;
    public long position;
    public Object result;
    /**
     * Resuming sets its sign bit; the low bits are kept.
     */
    public int label;
    public SeekContinuation(final SleepTimerRepository delegate, final Continuation continuation) {
        super(continuation);
        this.delegate = delegate;
    }

    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SleepTimerRepository.observeAudioPlayerSeekToEvents(this.delegate, 0L, this);
    }
}
