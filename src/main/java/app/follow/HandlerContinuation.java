/*
 * Carries resume state for a ResumableLambda: invokeSuspend saves the incoming payload in result,
 * sets label's sign bit, then calls owner.invoke(null, this) and returns what it returns.
 */
package app.follow;

import app.bookheader.ResumableLambda;

public final class HandlerContinuation extends Jg.c {
    public final ResumableLambda owner;
    public Object result;
    public int label;

    public HandlerContinuation(ResumableLambda callback, Hg.d_2 parent) {
        super(parent);
        this.owner = callback;
    }

    @Override
    public final Object invokeSuspend(Object payload) {
        this.result = payload;
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}
