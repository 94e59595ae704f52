/*
 * Continuation for AppUpdateChecker.installUpdate with one saved AppUpdateChecker slot, the last
 * result and the resume label.
 */
package app.update;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InstallUpdateContinuation extends ContinuationImpl {
    public AppUpdateChecker L$0;
    public Object result;
    public int label;
    public final AppUpdateChecker this$0;

    public InstallUpdateContinuation(AppUpdateChecker appUpdateChecker, Continuation continuation) {
        super(continuation);
        this.this$0 = appUpdateChecker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters installUpdate with this object after setting the sign bit of label.
        return this.this$0.installUpdate(this);
    }
}
