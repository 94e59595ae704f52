/*
 * Frame used to resume PaginationLoader.load: it stores the resumed value and calls load again
 * with itself as the continuation.
 */
package app.pagination;

import app.coroutines.Continuation;
import app.coroutines.internal.ContinuationImpl;

public final class PaginationCoroutine extends ContinuationImpl {
    public final PaginationLoader loader;
    public Object result;
    public int label;

    public PaginationCoroutine(PaginationLoader paginationLoader, Continuation continuation) {
        this.loader = paginationLoader;
        super(continuation);
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label, keeping the lower bits, then reenters load with 0 and this
        // frame.
        this.label |= Integer.MIN_VALUE;
        return this.loader.load(0, this);
    }
}
