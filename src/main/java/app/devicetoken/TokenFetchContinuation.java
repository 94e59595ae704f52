/*
 * Saves the state of a suspended fetchFirebaseToken call on a SharedHelpers owner. On resume, it
 * re-enters that method with itself as the continuation.
 */
package app.devicetoken;

import app.media.file.SharedHelpers;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TokenFetchContinuation extends ContinuationImpl {
    public final SharedHelpers owner;
    public Object result;
    public int label;

    public TokenFetchContinuation(SharedHelpers owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit of label is set before the owner is called again.
        this.label |= Integer.MIN_VALUE;
        return owner.fetchFirebaseToken(this);
    }
}
