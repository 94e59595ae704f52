/*
 * Saves the state of a suspended uploadPushToken call on DeviceTokenUploader. On resume, it
 * re-enters that method with itself as the continuation.
 */
package app.devicetoken;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessContinuation extends ContinuationImpl {
    public final DeviceTokenUploader owner;
    public DeviceTokenUploader state;
    public Object result;
    public int label;

    public ProcessContinuation(DeviceTokenUploader owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit of label is set before re-entry, and the stored result is read back from
        // this object.
        this.label |= Integer.MIN_VALUE;
        return owner.uploadPushToken(this);
    }
}
