/*
 * Keeps the paused state of a ResumableLambda's invoke. invokeSuspend stores the resumed value and
 * sets label's sign bit so the call counts as a resumption. It then calls the owner's invoke again
 * with null and this continuation.
 */
package app.preferences;

import app.bookheader.ResumableLambda;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClearPreferenceContinuation extends ContinuationImpl {
    public final ResumableLambda owner;
    public Object result;
    public int label;

    public ClearPreferenceContinuation(ResumableLambda resumableLambda, Continuation continuation) {
        super(continuation);
        this.owner = resumableLambda;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}
