/*
 * Coroutine body that reads the current banner from a state holder and starts a new tracking job
 * for it on the view model. Any earlier fetchJob is passed through a(null) and then replaced by
 * the newly launched TrackBannerViewCoroutine job. A null banner leaves fetchJob untouched. create
 * and invoke give each run its own instance carrying the same state and view model.
 */
package app.banner;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.ui.util2.UiUtils;

import com.jalvolin.domainmodels.dynamiccontent.DynamicBanner;

public final class BannerObserverEffect extends SuspendLambda implements Function2 {
    public final V.S_2 $banner$delegate;
    public final DynamicBannerViewModel $viewModel;

    public BannerObserverEffect(V.S_2 mutableState, DynamicBannerViewModel dynamicBannerViewModel, Continuation continuation) {
        super(2, continuation);
        this.$banner$delegate = mutableState;
        this.$viewModel = dynamicBannerViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only the captured state and view model carry over; the scope argument is not stored.
        return new BannerObserverEffect(this.$banner$delegate, this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a new instance through create and runs its body at once, with Unit as the resumed
        // value.
        return ((BannerObserverEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object x10) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtils.throwIfFailed(x10);
        // The banner is read when the body runs, not when the effect was built.
        DynamicBanner dynamicBanner = (DynamicBanner) this.$banner$delegate.getValue();
        if (dynamicBanner != null) {
            DynamicBannerViewModel viewModel = this.$viewModel;
            // Cancel the previous job before tracking the new banner.
            ah.q0_2 fetchJob = viewModel.fetchJob;
            if (fetchJob != null) {
                fetchJob.a(null);
            }
            // The job comes from the scope that androidx.lifecycle.r0_2.n returns for the view
            // model. It is stored on the view model so the next run can reach and replace it.
            viewModel.fetchJob = ah.E_2.y(androidx.lifecycle.r0_2.n(viewModel), null, 0, new TrackBannerViewCoroutine(viewModel, dynamicBanner, null), 3);
        }
        return Unit.INSTANCE;
    }
}
