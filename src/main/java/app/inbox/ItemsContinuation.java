/*
 * Holds one call's state for InboxItemMembershipCollector.emit. Each resumption marks label and
 * calls emit again on the same collector with a null value and this continuation.
 */
package app.inbox;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ItemsContinuation extends ContinuationImpl {
    public Object result;
    public final InboxItemMembershipCollector repository;
    public int label;

    public ItemsContinuation(InboxItemMembershipCollector receiver, Continuation completion) {
        super(completion);
        this.repository = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.emit(null, this);
    }
}
