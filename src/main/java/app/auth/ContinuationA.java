/*
 * Resumption frame for AuthManager.saveTokens, saving the caller across the suspension.
 * invokeSuspend stores the incoming result, flags label, and calls saveTokens again with null and
 * this frame.
 */
package app.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationA extends ContinuationImpl {
    public final AuthManager owner;
    public AuthManager caller;
    public int label;
    public Object result;

    public ContinuationA(AuthManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // high bit tells the suspend function it is being resumed
        this.label |= Integer.MIN_VALUE;
        return owner.saveTokens(null, this);
    }
}
