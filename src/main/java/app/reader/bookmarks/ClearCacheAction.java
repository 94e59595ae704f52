/*
 * Two-argument suspend lambda that empties the view model's takedownStorage when run.
 */
package app.reader.bookmarks;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import ah.D_2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.ui.util2.UiUtils;

public final class ClearCacheAction extends SuspendLambda implements Function2 {
    /**
     * View model whose takedownStorage is cleared.
     */
    public final TakedownSyncViewModel cache;

    public ClearCacheAction(TakedownSyncViewModel takedownSyncViewModel, Continuation continuation) {
        super(2, continuation);
        this.cache = takedownSyncViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a fresh instance bound to the same view model and the given continuation.
        return new ClearCacheAction(this.cache, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ClearCacheAction clearCacheAction = (ClearCacheAction) create((D_2) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so its result is dropped and Unit returned.
        clearCacheAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtils.throwIfFailed(obj);
        // Clearing happens synchronously on the calling thread; there is no suspension point
        // before or after it.
        this.cache.takedownStorage.clear();
        return Unit.INSTANCE;
    }
}
