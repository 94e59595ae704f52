/*
 * Resume state for SearchSampleViewModel.replacePlaceholders. When resumed, invokeSuspend stores
 * the result in key, marks sortType and calls replacePlaceholders again with this object.
 */
package app.book;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import Yg.h_2;

public final class PromoContinuation extends ContinuationImpl {
    public final SearchSampleViewModel owner;
    public SearchSampleViewModel caller;
    public String text;
    public h_2 query;
    public Object key;
    public int sortType;

    public PromoContinuation(SearchSampleViewModel searchSampleViewModel, Continuation continuation) {
        super(continuation);
        this.owner = searchSampleViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.key = obj;
        // Setting the sign bit follows the Kotlin coroutine convention that flags the label as
        // resumed, so the callee reuses this continuation instead of wrapping a new one.
        this.sortType |= Integer.MIN_VALUE;
        return this.owner.replacePlaceholders(null, this);
    }
}
