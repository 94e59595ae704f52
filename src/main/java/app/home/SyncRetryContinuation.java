/*
 * Continuation that resumes a ResumableLambda: it stores the result, sets the top bit of label,
 * and re-enters the owner's method a.
 */
package app.home;

import app.bookheader.ResumableLambda;

public final class SyncRetryContinuation extends Jg.c {

    public int label;

    public Object result;

    public final ResumableLambda owner;

    public SyncRetryContinuation(ResumableLambda resumableLambda, Hg.d_2 continuation) {
        super(continuation);
        this.owner = resumableLambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.a(null, this);
    }
}
