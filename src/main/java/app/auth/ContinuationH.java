package app.auth;

import Hg.Continuation;
import Jg.ContinuationImpl;
import app.fetch.FetchSuccess;

/**
 * Resume state for AuthManager.fetchByIndex. The index, flow and value are stored here, so the
 * resumed call continues with the same values.
 */
public final class ContinuationH extends ContinuationImpl {
    public final AuthManager owner;
    public FetchSuccess flow;
    public int index;
    public int label;
    public Object result;
    public Object value;

    public ContinuationH(AuthManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // high bit tells the suspend function it is being resumed
        this.label |= Integer.MIN_VALUE;
        return owner.fetchByIndex(0, this);
    }
}
