/*
 * Keeps the suspended state of SupportHelper.getBookmarkSummary: its label, the resumed result and
 * a force flag.
 */
package app.support;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerContinuation extends ContinuationImpl {

    public boolean force;
    public int label;
    public Object result;
    public final SupportHelper owner;

    public OwnerContinuation(SupportHelper supportHelper, Continuation continuation) {
        super(continuation);
        this.owner = supportHelper;
    }

    @Override
    public final Object invokeSuspend(Object bobj) {
        this.result = bobj;
        this.label |= Integer.MIN_VALUE;
        // This frame goes in as the second argument, between the int and the boolean, so
        // getBookmarkSummary resumes from it.
        return owner.getBookmarkSummary(0, this, false);
    }

}
