/*
 * Resumption frame for AuthManager.handleFetchResult, keeping a FetchSuccess flow and a value
 * across the suspension. invokeSuspend stores the incoming result, flags label, and reenters
 * handleFetchResult with a null argument and this frame.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.jalvolin.domain.FetchSuccess;

public final class ContinuationB extends ContinuationImpl {
    public final AuthManager owner;
    public FetchSuccess flow;
    public Object value;
    public int label;
    public Object result;

    public ContinuationB(AuthManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // high bit tells the suspend function it is being resumed
        label |= Integer.MIN_VALUE;
        return owner.handleFetchResult(null, this);
    }
}
