/*
 * A coroutine body that calls onHidden when the bottom sheet state has anchors and its current
 * value is SheetValue.Hidden. Each launch makes a fresh copy through create, carrying the same
 * state and callback. invoke runs that copy at once, and it has no suspension point.
 */
package app.bottomsheet;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.ui.util2.UiUtils;

public final class HiddenStateEffect extends SuspendLambda implements Function2 {
    public final BottomSheetState state;
    public final Function0 onHidden;

    public HiddenStateEffect(BottomSheetState bottomSheetState, Function0 function0, Continuation continuation) {
        super(2, continuation);
        this.state = bottomSheetState;
        this.onHidden = function0;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HiddenStateEffect(this.state, this.onHidden, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HiddenStateEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result passed in on resume is rethrown before any state is read.
        UiUtils.throwIfFailed(obj);
        // Without anchors the current value is never read, so onHidden stays uncalled even if it
        // reports Hidden.
        if (this.state.hasAnchors() && this.state.getCurrentValue() == SheetValue.Hidden) {
            this.onHidden.invoke();
        }
        return Unit.INSTANCE;
    }
}
