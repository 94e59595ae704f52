/*
 * A second state holder for InboxItemMembershipCollector.emit, shaped like ItemsContinuation. It
 * stores the resumed result, sets the top bit of label and calls emit again with itself.
 */
package app.inbox;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SecondaryContinuation extends ContinuationImpl {
    public Object result;
    public final InboxItemMembershipCollector repository;
    public int label;

    public SecondaryContinuation(InboxItemMembershipCollector receiver, Continuation completion) {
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
