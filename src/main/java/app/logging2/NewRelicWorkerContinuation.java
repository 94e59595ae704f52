/*
 * Keeps the paused state of the owning worker's sendPendingLogs. invokeSuspend saves the resumed
 * value and sets label's sign bit to mark a resumption. It then calls the static sendPendingLogs
 * with the worker, null and itself.
 */
package app.logging2;

import com.jalvolin.android.common.logging.new_relic.NewRelicWorker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NewRelicWorkerContinuation extends ContinuationImpl {
    public final NewRelicWorker owner;
    public Object result;
    public int label;

    public NewRelicWorkerContinuation(NewRelicWorker newRelicWorker, Continuation continuation) {
        super(continuation);
        this.owner = newRelicWorker;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return NewRelicWorker.sendPendingLogs(this.owner, null, this);
    }
}
