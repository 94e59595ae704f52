package app.work;

import data.DataBuilder;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension frame for worker.build. It keeps the resume value and label between suspensions.
 */
public final class WorkerContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final DataBuilder worker;

    public WorkerContinuation(DataBuilder data, Continuation continuation) {
        super(continuation);
        this.worker = data;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks that the suspended call is being resumed with this frame.
        int i = this.label | Integer.MIN_VALUE;
        this.label = i;
        // Re-enters build with this frame, so it continues from the saved label.
        return worker.build(this);
    }
}
