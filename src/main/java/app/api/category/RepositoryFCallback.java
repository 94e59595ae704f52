/*
 * Continuation that re-enters NetworkSyncer.syncFrom with 0 whenever the suspended call resumes,
 * storing the delivered value in result first.
 */
package app.api.category;

import app.consumption.NetworkSyncer;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryFCallback extends ContinuationImpl {

    public Object result;
    public int label;
    public final NetworkSyncer syncer;

    public RepositoryFCallback(NetworkSyncer syncer, Continuation continuation) {
        super(continuation);
        this.syncer = syncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit changes, so a stored state such as 2 still reads back as 2 in the low
        // bits.
        this.label |= Integer.MIN_VALUE;
        return this.syncer.syncFrom(0, this);
    }
}
