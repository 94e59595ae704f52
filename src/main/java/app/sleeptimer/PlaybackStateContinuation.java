/*
 * Resume record for MappingCollector.emit: invokeSuspend stores the incoming result, marks label
 * and calls emit again with null and this object.
 */
package app.sleeptimer;

import app.audioplayer3.MappingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlaybackStateContinuation extends ContinuationImpl {
    public final MappingCollector owner;
    public Object result;
    /**
     * Resuming sets its sign bit; the low bits are kept.
     */
    public int label;
    public PlaybackStateContinuation(final MappingCollector owner, final Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, (Continuation)this);
    }
}
