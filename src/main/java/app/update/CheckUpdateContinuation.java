/*
 * Continuation for AppUpdateChecker.checkUpdate, holding only the last result and the resume
 * label.
 */
package app.update;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CheckUpdateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AppUpdateChecker this$0;

    public CheckUpdateContinuation(AppUpdateChecker appUpdateChecker, Continuation continuation) {
        super(continuation);
        this.this$0 = appUpdateChecker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, keeps its low bits, and re-enters checkUpdate with this
        // object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.checkUpdate(this);
    }
}
