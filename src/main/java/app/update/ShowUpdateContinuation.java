/*
 * Continuation for AppUpdateChecker.handleClientVersion, with slots typed for the checker, a
 * ClientVersion and an I_2 value, plus the last result and the resume label.
 */
package app.update;

import androidx.fragment.app.I_2;
import com.jalvolin.domainmodels.versioncheck.ClientVersion;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ShowUpdateContinuation extends ContinuationImpl {
    public AppUpdateChecker L$0;
    public ClientVersion L$1;
    public I_2 L$2;
    public Object result;
    public int label;
    public final AppUpdateChecker this$0;

    public ShowUpdateContinuation(AppUpdateChecker appUpdateChecker, Continuation continuation) {
        super(continuation);
        this.this$0 = appUpdateChecker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Both leading arguments are null on re-entry, so the call works from the state kept in
        // this object.
        return this.this$0.handleClientVersion(null, null, this);
    }
}
