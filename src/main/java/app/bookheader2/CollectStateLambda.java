/*
 * Wires refresh events from the HomeViewModel to a progress reset. create records the coroutine
 * scope; invokeSuspend then takes the view model's refresh event flow, pairs it with a
 * ResetProgressLambda for the same state, wraps the result and hands it to E_2.y with that scope.
 * The method itself returns Unit after this setup, without waiting for any event.
 */
package app.bookheader2;

import app.home2.HomeViewModel;
import T.h_2;

import kotlinx.coroutines.CoroutineScope;
import ah.E_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import Hg.j_2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.ui.util2.UiUtils;
import kotlinx.coroutines.flow.Flow;
import dh.k0_2;
import dh.l0_2;
import dh.l_2;
import dh.x_2;

public final class CollectStateLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create; an instance built directly through the constructor has a null scope when
     * invokeSuspend casts it.
     */
    public Object scope;
    public final HomeViewModel repository;
    public final h_2 state;

    public CollectStateLambda(HomeViewModel repository, h_2 state, Continuation completion) {
        super(2, completion);
        this.repository = repository;
        this.state = state;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // The completion given here becomes the parent of the new copy; the scope is stored on the
        // copy, not on this object.
        CollectStateLambda collect = new CollectStateLambda(this.repository, state, completion);
        collect.scope = obj;
        return collect;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation p2 = (Continuation) obj2;
        CollectStateLambda collectStateLambda = (CollectStateLambda) create((CoroutineScope) obj, p2);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so invoke returns Unit without checking its result.
        collectStateLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtils.throwIfFailed($result);
        CoroutineScope $this$launch = (CoroutineScope) this.scope;
        k0_2 refreshEvents = this.repository.refreshEventsFlow;
        // Built without a completion; it is only a template that the wrapped flow receives.
        ResetProgressLambda resetProgress = new ResetProgressLambda(this.state, null);
        // Resets the progress state on every refresh event
        Flow resetFlow = l0_2.w(new x_2(refreshEvents, resetProgress, 4), j_2.b);

        // The wrapped flow goes to E_2.y together with the scope saved in create; this method has
        // no suspension point of its own.
        E_2.y($this$launch, null, 0, new l_2(resetFlow, null), 3);
        return Unit.INSTANCE;
    }
}
