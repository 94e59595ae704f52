/*
 * Continuation for FeatureFlagsKt.suspendAwaitingFetch. It keeps the saved locals and the last
 * result. On a resume it flags label's sign bit and calls that method again with null arguments
 * and itself.
 */
package app.featureflags;

import app.util.FeatureFlagsKt;

public final class BlockContinuation extends Jg.c {
    public Object L$0;
    public Qg.a_2 L$1;
    public Object result;
    public int label;

    public BlockContinuation(Hg.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return FeatureFlagsKt.suspendAwaitingFetch(null, null, this);
    }
}
