/*
 * Coroutine body that launches ShowLoaderCoroutine on the view model's scope when the observed
 * boolean state is false at the moment it runs. A true value does nothing. create copies the same
 * state and view model into each new run.
 */
package app.banner;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.ui.util2.UiUtils;

public final class RefreshOnVisibleEffect extends SuspendLambda implements Function2 {
    public final DynamicBannerViewModel $viewModel;
    public final V.Q0_2 $visibleState;

    public RefreshOnVisibleEffect(V.Q0_2 composeState, DynamicBannerViewModel dynamicBannerViewModel, Continuation continuation) {
        super(2, continuation);
        this.$visibleState = composeState;
        this.$viewModel = dynamicBannerViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RefreshOnVisibleEffect(this.$visibleState, this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RefreshOnVisibleEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object x10) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtils.throwIfFailed(x10);
        // The value is cast and unboxed, so null throws NullPointerException and a non-Boolean
        // throws ClassCastException.
        if (!((Boolean) this.$visibleState.getValue()).booleanValue()) {
            DynamicBannerViewModel viewModel = this.$viewModel;
            // The launched job is not kept anywhere. Every run that sees false starts another
            // ShowLoaderCoroutine.
            ah.E_2.y(androidx.lifecycle.r0_2.n(viewModel), null, 0, new ShowLoaderCoroutine(viewModel, null), 3);
        }
        return Unit.INSTANCE;
    }
}
