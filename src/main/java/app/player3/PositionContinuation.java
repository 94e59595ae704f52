/*
 * Saves the resumed result and re-enters SeekController.awaitSeekCompletion for its controller
 * with a 0 position and itself. The saved controller and position fields are not written in this
 * class.
 */
package app.player3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PositionContinuation extends ContinuationImpl {
    public SeekController savedController;
    public long savedPositionMs;
    public Object result;
    public int label;
    public final SeekController controller;

    public PositionContinuation(SeekController seekController, Continuation continuation) {
        super(continuation);
        this.controller = seekController;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit and keeps the lower bits of label.
        this.label |= Integer.MIN_VALUE;
        return SeekController.awaitSeekCompletion(this.controller, 0L, this);
    }
}
