/*
 * Suspension frame for checkTakedowns holding its view model, a page count and a list of items
 * across a suspension; resuming stores the outcome, sets label's sign bit and re-enters
 * checkTakedowns with this frame.
 */
package app.reader.bookmarks;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class LoadBookmarksContinuation extends ContinuationImpl {
    public TakedownSyncViewModel repository;
    public Integer pageCount;
    public List items;
    public Object result;
    public int label;
    public final TakedownSyncViewModel owner;

    public LoadBookmarksContinuation(TakedownSyncViewModel takedownSyncViewModel, Continuation continuation) {
        super(continuation);
        this.owner = takedownSyncViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.checkTakedowns(this);
    }
}
