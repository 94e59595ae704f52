/*
 * Keeps the paused state of MappingCollector.emit: when resumed it saves the incoming value, sets
 * the high bit of label while keeping the other bits, and calls emit with itself so the
 * interrupted emission continues.
 */
package tasks;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.sleeptimer.MappingCollector;

public final class TaskContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MappingCollector owner;

    public TaskContinuation(MappingCollector mappingCollector, Continuation continuation) {
        super(continuation);
        this.owner = mappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
