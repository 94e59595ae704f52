/*
 * Keeps the suspended state of SheetNestedScrollConnection.waitForTimeout: its label, a long time
 * slot and the resumed result. On resume it re-enters waitForTimeout with this frame.
 */
package app.bottomsheet;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TimeoutContinuation extends ContinuationImpl {
    public int label;
    public long time;
    public final SheetNestedScrollConnection owner;
    public Object result;

    public TimeoutContinuation(SheetNestedScrollConnection connection, Continuation continuation) {
        super(continuation);
        this.owner = connection;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // The sign bit tells waitForTimeout to resume from this frame's saved label.
        this.label |= Integer.MIN_VALUE;
        return this.owner.waitForTimeout(0L, 0L, this);
    }
}
