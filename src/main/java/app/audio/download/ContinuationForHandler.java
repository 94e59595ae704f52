/*
 * Continuation frame tied to a ResumableLambda: on resume it keeps the resumed value in result,
 * sets the flag bit in state, and calls owner.a(null, this) again, returning whatever that call
 * returns.
 */
package app.audio.download;

import Hg.Continuation;
import Jg.ContinuationImpl;
import app.bookheader.ResumableLambda;

public final class ContinuationForHandler extends ContinuationImpl {
    public Object result;
    public int state;
    public final ResumableLambda owner;

    public ContinuationForHandler(ResumableLambda resumableLambda, Continuation continuation) {
        this.owner = resumableLambda;
        super(continuation);
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of the suspended method.
        this.state |= Integer.MIN_VALUE;
        return this.owner.a(null, this);
    }
}
