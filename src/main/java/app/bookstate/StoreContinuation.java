/*
 * Holds the resume state for BookNotifier.showBookNotification: it stores the value it is resumed
 * with, sets the sign bit of res, and calls that method again with itself. The pending field is
 * only declared here and is set elsewhere.
 */
package app.bookstate;

import coroutines.Continuation;

import continuations.ContinuationImpl;

public final class StoreContinuation extends ContinuationImpl {
    public BookNotifier pending;
    public Object result;
    public int res;
    public final BookNotifier owner;

    public StoreContinuation(BookNotifier bookNotifier, Continuation continuation) {
        super(continuation);
        this.owner = bookNotifier;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.res |= Integer.MIN_VALUE;
        return this.owner.showBookNotification(null, this);
    }
}
