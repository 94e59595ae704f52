/*
 * Suspension frame for DataSyncWorker.doWork that keeps the resumed value and the state label.
 * invokeSuspend stores the value, flags the label and calls doWork again with this frame, so the
 * worker continues from its saved label.
 */
package app.sync;

import com.jalvolin.android.sync.DataSyncWorker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DataSyncWorkerContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final DataSyncWorker worker;

    public DataSyncWorkerContinuation(DataSyncWorker worker, Continuation continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks that the suspended call is being resumed with this frame.
        int i = this.label | Integer.MIN_VALUE;
        this.label = i;
        return worker.doWork(this);
    }
}
