/*
 * Two ways of collecting a flow, chosen by kind at construction. Kind 0 passes each emitted
 * number's int value to target.l. Any other kind expects Unit emissions and calls target.l with
 * target.h() plus one. Both paths return Unit.INSTANCE and never suspend.
 */
package app.book;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import V.Y_2;

import kotlinx.coroutines.flow.FlowCollector;

public final class CounterCollector implements FlowCollector {
    public final int kind;
    public final Y_2 target;

    public CounterCollector(Y_2 intState, int kind) {
        this.kind = kind;
        this.target = intState;
    }

    @Override
    public final Object emit(Object value, Continuation completion) {
        switch (this.kind) {
            case 0:
                int intValue = ((Number) value).intValue();
                this.target.l(intValue);
                return Unit.INSTANCE;
            default:
                // A non-Unit emission throws ClassCastException here, because the value is cast
                // even though it is never read.
                Unit unit = (Unit) value;
                Y_2 state = this.target;
                state.l(state.h() + 1);
                return Unit.INSTANCE;
        }
    }
}
