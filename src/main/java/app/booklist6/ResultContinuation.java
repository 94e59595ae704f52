/*
 * Holds the pending state of BookListPagingSource.load while it is suspended. On each resume it
 * stores the value in result and calls load again with null and this object.
 */
package app.booklist6;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.state5.K0_2;

public final class ResultContinuation extends ContinuationImpl {
    public BookListPagingSource controller;
    public K0_2 response;
    public String url;
    public Object result;
    public int resumeState;
    public final BookListPagingSource source;

    public ResultContinuation(BookListPagingSource bookListPagingSource, Continuation continuation) {
        super(continuation);
        this.source = bookListPagingSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit on each resume and leaves the low bits of resumeState unchanged.
        this.resumeState |= Integer.MIN_VALUE;
        return this.source.load(null, this);
    }
}
