/*
 * Keeps the suspended state of MappingCollector.emit, namely its label and the resumed result, and
 * re-enters emit with this frame on resume.
 */
package app.playback;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.audioplayer3.MappingCollector;

public final class InvokeContinuation extends ContinuationImpl {
    public final MappingCollector owner;
    public Object result;
    public int label;

    public InvokeContinuation(MappingCollector mappingCollector, Continuation continuation) {
        super(continuation);
        this.owner = mappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object bobj) {
        this.result = bobj;
        // The sign bit marks the frame as resumed, so emit continues from the saved label.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
