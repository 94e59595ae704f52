/*
 * Keeps the suspended state of ContinuationBlock.onEvent, namely its label, the resumed result and
 * a block slot, and re-enters onEvent with this frame on resume.
 */
package app.bottomsheet;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.coroutines.bridge.ContinuationBlock;

public final class SourceContinuation extends ContinuationImpl {
    public int label;
    public final ContinuationBlock owner;
    public Object result;
    public ContinuationBlock source;

    public SourceContinuation(ContinuationBlock continuationBlock, Continuation continuation) {
        super(continuation);
        this.owner = continuationBlock;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the frame as resumed, so onEvent continues from the saved label.
        this.label |= Integer.MIN_VALUE;
        return this.owner.onEvent(null, this);
    }
}
