/*
 * A suspend lambda that, once run, calls s3.B_2.m with its stored navController and the route
 * string book_details_screen_route, then finishes with Unit. BookDetailsContributorsContent
 * launches it when the contributors list is empty.
 */
package app.bookdetail;

import app.ui.util2.UiUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class StoreLoadingContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final s3.B_2 navController;

    public StoreLoadingContinuation(s3.B_2 navController, Continuation continuation) {
        super(2, continuation);
        this.navController = navController;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored; only navController is carried into the new copy.
        return new StoreLoadingContinuation(this.navController, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        StoreLoadingContinuation storeLoadingContinuation = (StoreLoadingContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend never suspends, so its result is dropped and Unit is returned.
        storeLoadingContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtils.throwIfFailed(obj);
        s3.B_2.m(this.navController, "book_details_screen_route");
        return Unit.INSTANCE;
    }
}
