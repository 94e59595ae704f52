/*
 * Frame for TaskRunner.runTaskB. When resumed, invokeSuspend records the result, flags label, and
 * re-enters runTaskB with this object.
 */
package app.task2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TaskBContinuation extends ContinuationImpl {
    public TaskRunner L$0;
    public Object result;
    public int label;
    public final TaskRunner owner;

    public TaskBContinuation(TaskRunner taskRunner, Continuation $completion) {
        super($completion);
        this.owner = taskRunner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit is set without touching the lower bits, which still mark where runTaskB
        // resumes.
        this.label |= Integer.MIN_VALUE;
        return this.owner.runTaskB(this);
    }
}
