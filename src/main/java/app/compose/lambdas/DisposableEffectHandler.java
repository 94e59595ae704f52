/*
 * Effect handle that sets the given int state's selection to 3 from two of its three callbacks;
 * the third does nothing.
 */
package app.compose.lambdas;

import V.Y_2;
import V.r0_2;
import app.ui2.UiHelpers;

public final class DisposableEffectHandler implements r0_2 {
    public final Y_2 state;

    public DisposableEffectHandler(Y_2 state) {
        this.state = state;
    }

    @Override
    public final void T0() {
        UiHelpers.setSelection(this.state, 3);
    }

    @Override
    public final void W0() {
        UiHelpers.setSelection(this.state, 3);
    }

    @Override
    public final void b1() {
    }
}
