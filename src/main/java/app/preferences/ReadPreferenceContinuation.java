/*
 * Holds the paused state of a ResumableLambda's invoke. On resume it keeps the incoming value in
 * result and sets label's sign bit to mark a resumption. It then passes null and itself back to
 * the owner's invoke.
 */
package app.preferences;

import app.bookheader.ResumableLambda;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadPreferenceContinuation extends ContinuationImpl {
    public final ResumableLambda owner;
    public Object result;
    public int label;

    public ReadPreferenceContinuation(ResumableLambda resumableLambda, Continuation continuation) {
        super(continuation);
        this.owner = resumableLambda;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}
