/*
 * Frame used to resume SuspendMapper.invoke: it stores the resumed value and calls invoke again
 * with itself as the continuation.
 */
package app.browse.ui;

import app.coroutines.Continuation;
import app.coroutines.internal.ContinuationImpl;
import app.profile.SuspendMapper;

public final class PagerCoroutineB extends ContinuationImpl {
    public final SuspendMapper pager;
    public Object result;
    public int label;

    public PagerCoroutineB(SuspendMapper pager, Continuation continuation) {
        super(continuation);
        this.pager = pager;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets bit 31 of label, keeping the lower bits, before reentering invoke with null and
        // this frame.
        this.label |= 1 << 31;
        return this.pager.invoke(null, this);
    }
}
