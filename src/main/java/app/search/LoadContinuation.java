/*
 * Suspension frame for BookSearchPagerSource.load, keeping the pager source and a BookEntity
 * across a suspension; on resumption it stores the outcome, sets label's sign bit and calls load
 * again with this frame.
 */
package app.search;

import com.jalvolin.storage.books.BookEntity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class LoadContinuation extends ContinuationImpl {
    public BookSearchPagerSource loader;
    public BookEntity session;
    public Object result;
    public int label;
    public final BookSearchPagerSource owner;

    public LoadContinuation(BookSearchPagerSource bookSearchPagerSource, Continuation continuation) {
        super(continuation);
        this.owner = bookSearchPagerSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, this);
    }
}
