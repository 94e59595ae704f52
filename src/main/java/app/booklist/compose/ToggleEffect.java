/*
 * Coroutine block run with a boolean, checked. When it differs from currentValue, checked is
 * passed to the callback held in onChange if there is one, and the boolean in stateFlow is
 * flipped; an equal value does nothing.
 */
package app.booklist.compose;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;

public final class ToggleEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean label;
    public final V.Q0_2 currentValue;
    public final V.Q0_2 onChange;
    public final MutableState stateFlow;

    public ToggleEffect(V.Q0_2 currentValue, V.Q0_2 onChange, MutableState mutableState, Continuation continuation) {
        this.currentValue = currentValue;
        this.onChange = onChange;
        this.stateFlow = mutableState;
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ToggleEffect toggleEffect = new ToggleEffect(this.currentValue, this.onChange, this.stateFlow, continuation);
        // label holds the checked argument for this run.
        toggleEffect.label = ((Boolean) obj).booleanValue();
        return toggleEffect;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        Boolean checked = (Boolean) obj;
        checked.booleanValue();
        ToggleEffect toggleEffect = (ToggleEffect) create(checked, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        toggleEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        w0.c.d0(obj);
        boolean checked = this.label;
        float switchSize = SwitchLayout.switchSize;
        // Example: currentValue true and checked false call the callback with false. stateFlow is
        // flipped from its own value rather than set to checked, so the two can differ.
        if (((Boolean) this.currentValue.getValue()).booleanValue() != checked) {
            Function1 function = (Function1) this.onChange.getValue();
            // A null callback is skipped, but stateFlow is still flipped.
            if (function != null) {
                function.invoke(Boolean.valueOf(checked));
            }
            MutableState mutableState = this.stateFlow;
            mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
        }
        return Unit.INSTANCE;
    }
}
