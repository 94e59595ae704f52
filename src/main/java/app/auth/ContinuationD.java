/*
 * Resumption frame for AuthManager.fetchWithId, keeping the caller and an id string across the
 * suspension. invokeSuspend stores the incoming result, flags label, and reenters fetchWithId with
 * null and this frame.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationD extends ContinuationImpl {
    public final AuthManager owner;
    public AuthManager caller;
    public String id;
    public int label;
    public Object result;

    public ContinuationD(AuthManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // high bit tells the suspend function it is being resumed
        this.label |= Integer.MIN_VALUE;
        return owner.fetchWithId(null, this);
    }
}
