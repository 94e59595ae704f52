/*
 * Saves the state of a suspended performAction call on UserDeviceTokenWorker. On resume, it stores
 * the value and calls performAction again with 0 and itself.
 */
package app.devicetoken;

import com.jalvolin.firebase.UserDeviceTokenWorker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WorkerContinuation extends ContinuationImpl {
    public final UserDeviceTokenWorker worker;
    public UserDeviceTokenWorker state;
    public Object result;
    public int label;

    public WorkerContinuation(UserDeviceTokenWorker worker, Continuation continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit of label is set so the re-entered method sees a flagged label.
        this.label |= Integer.MIN_VALUE;
        return worker.performAction(0, this);
    }
}
