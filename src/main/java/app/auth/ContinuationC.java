/*
 * Resumption frame for AuthManager.login, keeping the caller and two string keys across the
 * suspension. invokeSuspend stores the incoming result, flags label, and reenters login with both
 * arguments null and this frame.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationC extends ContinuationImpl {
    public final AuthManager owner;
    public AuthManager caller;
    public String firstKey;
    public int label;
    public Object result;
    public String secondKey;

    public ContinuationC(AuthManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // high bit tells the suspend function it is being resumed
        this.label |= Integer.MIN_VALUE;
        return owner.login(null, null, this);
    }
}
