/*
 * Frame for TaskRunner.runTaskA. When resumed, invokeSuspend stores the result, sets the top bit
 * of label, and calls runTaskA again with this object.
 */
package app.task2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TaskAContinuation extends ContinuationImpl {
    public TaskRunner L$0;
    public Object result;
    public int label;
    public final TaskRunner owner;

    public TaskAContinuation(TaskRunner owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is added, so the resume point in the low bits of label is kept.
        this.label |= Integer.MIN_VALUE;
        return this.owner.runTaskA(this);
    }
}
