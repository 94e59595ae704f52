/*
 * Stores the paused state of a ResumableLambda's invoke. When resumed it saves the incoming value,
 * sets label's sign bit so the owner sees a resumption, and calls the owner's invoke with null and
 * this continuation.
 */
package app.preferences;

import app.bookheader.ResumableLambda;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WritePreferenceContinuation extends ContinuationImpl {
    public final ResumableLambda owner;
    public Object result;
    public int label;

    public WritePreferenceContinuation(ResumableLambda resumableLambda, Continuation continuation) {
        super(continuation);
        this.owner = resumableLambda;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}
