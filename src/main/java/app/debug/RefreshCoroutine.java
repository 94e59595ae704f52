/*
 * Wraps a single call to the view model's reloadDeviceInfo as a suspend lambda that takes a
 * coroutine scope. invoke builds a fresh copy through create and runs its body at once. The body
 * never suspends, so the reload finishes within the call.
 */
package app.debug;

import app.developersettings.DeveloperSettingsViewModel;

public final class RefreshCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final DeveloperSettingsViewModel viewModel;

    public RefreshCoroutine(DeveloperSettingsViewModel developerSettingsViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = developerSettingsViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each run gets its own instance bound to the given continuation and sharing the same view
        // model.
        return new RefreshCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The body runs immediately on a fresh instance. invoke returns kotlin.Unit.INSTANCE whatever the body
        // produced.
        RefreshCoroutine coroutine = (RefreshCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure, before any reload is attempted.
        kotlin.ResultKt.throwOnFailure(result);
        this.viewModel.reloadDeviceInfo();
        return kotlin.Unit.INSTANCE;
    }
}
