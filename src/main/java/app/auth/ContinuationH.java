/*
 * Resumption frame for AuthManager.fetchByIndex, keeping a FetchSuccess flow, an index and a value
 * across the suspension. invokeSuspend stores the incoming result, flags label, and reenters
 * fetchByIndex with 0 and this frame.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.jalvolin.domain.FetchSuccess;

public final class ContinuationH extends ContinuationImpl {
    public final AuthManager owner;
    public FetchSuccess flow;
    public int index;
    public int label;
    public Object result;
    public Object value;

    public ContinuationH(AuthManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // high bit tells the suspend function it is being resumed
        this.label |= Integer.MIN_VALUE;
        return owner.fetchByIndex(0, this);
    }
}
