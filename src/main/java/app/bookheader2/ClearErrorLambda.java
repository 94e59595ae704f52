/*
 * Resets the playback state unless the home screen is loading. invoke builds a fresh copy through
 * create and runs its body once. The body reads the current HomeUiState from the value holder, and
 * only when no state is present or isLoading is false does it call l(0.0f) on the state's d and
 * set its e to false.
 */
package app.bookheader2;

import T.h_2;
import V.Q0_2;
import com.jalvolin.android.home.HomeUiState;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.ui.util2.UiUtils;

public final class ClearErrorLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final h_2 state;
    public final Q0_2 valueHolder;

    public ClearErrorLambda(h_2 state, Q0_2 valueHolder, Continuation completion) {
        super(2, completion);
        this.state = state;
        this.valueHolder = valueHolder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation p2 = (Continuation) obj2;
        // The coroutine scope argument is only cast; the fresh copy keeps just the state and
        // holder.
        ClearErrorLambda clearErrorLambda = (ClearErrorLambda) create((CoroutineScope) obj, p2);
        {
            Unit unit = Unit.INSTANCE;
            (clearErrorLambda).invokeSuspend(unit);
            return unit;
        }
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return new ClearErrorLambda(this.state, this.valueHolder, completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtils.throwIfFailed($result);
        HomeUiState homeUiState = (HomeUiState) this.valueHolder.getValue();
        // A null HomeUiState counts as not loading, so the reset still runs; while isLoading is
        // true nothing changes.
        if (homeUiState == null || !homeUiState.isLoading) {
            h_2 playbackState = this.state;
            playbackState.d.l(0.0f);
            Boolean loading = Boolean.FALSE;
            playbackState.e.setValue(loading);
        }
        return Unit.INSTANCE;
    }
}
