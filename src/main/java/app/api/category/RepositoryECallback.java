/*
 * Continuation that re-enters NetworkSyncer.syncPage with a null first argument whenever the
 * suspended call resumes, storing the delivered value in result first.
 */
package app.api.category;

import app.consumption.NetworkSyncer;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryECallback extends ContinuationImpl {

    public Object result;
    public int label;
    public final NetworkSyncer syncer;

    public RepositoryECallback(NetworkSyncer syncer, Continuation continuation) {
        super(continuation);
        this.syncer = syncer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit, so lower state bits survive; a label of 1 becomes 1 | MIN_VALUE.
        this.label |= Integer.MIN_VALUE;
        return this.syncer.syncPage(null, this);
    }
}
