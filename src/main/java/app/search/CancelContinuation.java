/*
 * Suspension frame for SearchViewModel.searchAuthorsAndNarrators, keeping the view model across a
 * suspension; resuming stores the outcome, sets label's sign bit and re-enters that method with
 * this frame.
 */
package app.search;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class CancelContinuation extends ContinuationImpl {
    public SearchViewModel repository;
    public Object result;
    public int label;
    public final SearchViewModel owner;

    public CancelContinuation(SearchViewModel searchViewModel, Continuation continuation) {
        super(continuation);
        this.owner = searchViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.searchAuthorsAndNarrators(null, this);
    }
}
