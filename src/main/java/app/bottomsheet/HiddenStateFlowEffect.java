/*
 * A coroutine body that, when the bottom sheet state has anchors and currently sits at
 * SheetValue.Hidden, reads the held value and passes it to onValue. Each launch gets its own copy
 * through create, carrying the same state, callback and value holder. invoke runs that copy at
 * once, and nothing suspends.
 */
package app.bottomsheet;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import V.S_2;

import kotlinx.coroutines.CoroutineScope;

import app.ui.util2.UiUtils;

public final class HiddenStateFlowEffect extends SuspendLambda implements Function2 {
    public final BottomSheetState state;
    public final Function1 onValue;
    public final S_2 flow;

    public HiddenStateFlowEffect(BottomSheetState bottomSheetState, Function1 function1, S_2 mutableState, Continuation continuation) {
        super(2, continuation);
        this.state = bottomSheetState;
        this.onValue = function1;
        this.flow = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HiddenStateFlowEffect(this.state, this.onValue, this.flow, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HiddenStateFlowEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result passed in on resume is rethrown before the sheet state is checked.
        UiUtils.throwIfFailed(obj);
        if (this.state.hasAnchors() && this.state.getCurrentValue() == SheetValue.Hidden) {
            // The value is read when the check passes, so onValue gets what the holder contains at
            // that moment, not what it held at construction.
            Object value = this.flow.getValue();
            this.onValue.invoke(value);
        }
        return Unit.INSTANCE;
    }
}
