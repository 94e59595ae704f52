/*
 * Suspension frame for applyTakedowns, whose loop state spans an outer iterator over a collection
 * and a nested iterator, plus the current value and page index.
 */
package app.reader.bookmarks;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class PagedContinuation extends ContinuationImpl {
    public TakedownSyncViewModel store;
    public List list;
    public Collection collection;
    public Iterator iterator;
    public Object value;
    public Iterator nestedIterator;
    public int pageIndex;
    public Object result;
    public int label;
    public final TakedownSyncViewModel owner;

    public PagedContinuation(TakedownSyncViewModel takedownSyncViewModel, Continuation continuation) {
        super(continuation);
        this.owner = takedownSyncViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters applyTakedowns with this frame after storing the outcome and setting label's
        // sign bit; the other arguments are 0 and null here.
        return this.owner.applyTakedowns(0, null, null, this);
    }
}
