/*
 * Keeps the resume state for a suspended MappingCollector.emit call. On each resume it stores the
 * value in result, sets the sign bit of resumeState, and calls emit again with null and this
 * continuation.
 */
package app.drabetro;

import app.audioplayer3.MappingCollector;
import Hg.Continuation;
import Jg.ContinuationImpl;

public final class HandlerContinuation extends ContinuationImpl {
    public Object result;
    public int resumeState;
    public final MappingCollector handler;

    public HandlerContinuation(MappingCollector mappingHandler, Continuation continuation) {
        super(continuation);
        this.handler = mappingHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeState |= Integer.MIN_VALUE;
        return this.handler.emit(null, this);
    }
}
