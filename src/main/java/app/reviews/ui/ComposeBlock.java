/*
 * Passes the held state, a modifier built with 2.0f and ComposableSingletons.lambda2 to S_2.i,
 * unless the change flags allow skipping.
 */
package app.reviews.ui;

import S.S_2;
import S.b1_2;

public final class ComposeBlock implements kotlin.jvm.functions.Function2 {
    public final b1_2 state;

    public ComposeBlock(b1_2 state) {
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        V.o composer = (V.o) obj;
        // Skipping needs the flags masked with 11 to equal 2 and composer.D() to be true. For
        // example, flags 2 can skip, while flags 3 always calls S_2.i.
        if ((((Number) obj2).intValue() & 11) != 2 || !composer.D()) {
            S_2.i(this.state, h.e_2.a0(i0.i_2.b, 2.0f), ComposableSingletons.lambda2, composer, 432, 0);
        } else {
            composer.R();
        }
        return kotlin.Unit.INSTANCE;
    }
}
