/*
 * Continuation frame for DynamicBannerViewModel.fetchBanner. When resumed, it records the result
 * and sets the sign bit of label. It then calls fetchBanner again with the same view model, null,
 * and itself as the continuation.
 */
package app.banner;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ViewModelContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final DynamicBannerViewModel this$0;

    public ViewModelContinuation(DynamicBannerViewModel dynamicBannerViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = dynamicBannerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit turns label negative; for example, label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return DynamicBannerViewModel.fetchBanner(this.this$0, null, this);
    }
}
