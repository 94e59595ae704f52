/*
 * Suspension frame for the static loadContributors, which takes the pager source explicitly.
 */
package app.search;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class ResolveContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AbstractContributorSearchPagerSource owner;

    public ResolveContinuation(AbstractContributorSearchPagerSource abstractContributorSearchPagerSource, Continuation continuation) {
        super(continuation);
        this.owner = abstractContributorSearchPagerSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Resumes by passing owner as the first argument and this frame last, after storing the
        // outcome and setting label's sign bit.
        return AbstractContributorSearchPagerSource.loadContributors(this.owner, null, this);
    }
}
