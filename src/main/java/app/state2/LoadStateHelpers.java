/*
 * Two helpers that return a state holder whose initial value is LoadState.Loading, filled by a
 * producer built around the caller's function. Each producer call sits between composer.X with a
 * fixed key and composer.u(false).
 */
package app.state2;

import kotlin.jvm.functions.Function1;

import V.S_2;
import V.o;
import V.p_2;

import com.jalvolin.domainmodels.state.LoadState;

public abstract class LoadStateHelpers {
    public static final S_2 rememberLoadState(Function1 function1, o composer) {
        composer.X(-1866797760);
        // The function is wrapped in a LoadStateUpdater with a null second argument, and the state
        // starts at LoadState.Loading.
        S_2 state = p_2.P(new LoadStateUpdater(function1, null), composer, LoadState.Loading.INSTANCE);
        composer.u(false);
        return state;
    }

    public static final S_2 rememberLoadStateWithChanged(Function1 function1, int i, o composer) {
        composer.X(-2033258819);
        // The changed value i is forwarded to p_2.Q. Unlike P above, Q takes the initial LoadState
        // first and the producer third.
        S_2 state = p_2.Q(LoadState.Loading.INSTANCE, i, new LoadStateRefresher(function1, null), composer);
        composer.u(false);
        return state;
    }
}
