/*
 * Holds a target, a state, a result and a label. On invokeSuspend it calls
 * ViewUtils.collectWhileEnabled with two null arguments and itself, returning that call's result.
 */
package app.player3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.util.ViewUtils;

public final class ScrubContinuation extends ContinuationImpl {
    public y0.B_2 target;
    public V.Q0_2 state;
    public Object result;
    public int label;

    public ScrubContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit of label changes.
        this.label |= Integer.MIN_VALUE;
        return ViewUtils.collectWhileEnabled(null, null, this);
    }
}
