/*
 * Keeps the paused state of PendingItemsCollector.handleEvent. Each resume stores the incoming
 * value and sets label's sign bit to mark a resumption. It then calls handleEvent with null and
 * itself; target and previous are never written here.
 */
package app.util;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public PendingItemsCollector target;
    public final PendingItemsCollector owner;
    public D.p_2 previous;
    public Object result;
    public int label;

    public SuspendContinuation(PendingItemsCollector pendingItemsCollector, Continuation continuation) {
        super(continuation);
        this.owner = pendingItemsCollector;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.handleEvent(null, this);
    }
}
