/*
 * Keeps the suspended state of SheetNestedScrollConnection.waitForDuration: its label, a long time
 * slot and the resumed result. On resume it re-enters waitForDuration, passing this frame.
 */
package app.bottomsheet;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DurationContinuation extends ContinuationImpl {
    public int label;
    public long time;
    public final SheetNestedScrollConnection owner;
    public Object result;

    public DurationContinuation(SheetNestedScrollConnection connection, Continuation continuation) {
        super(continuation);
        this.owner = connection;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Setting the sign bit tells waitForDuration to reuse this frame rather than build a new
        // one.
        this.label |= Integer.MIN_VALUE;
        return this.owner.waitForDuration(0L, this);
    }
}
