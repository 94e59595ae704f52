/*
 * Holds a float state starting at 1.0 that r() reads, and meets the m_2 contract by handing get,
 * minusKey and plus to Ce.p_2 helpers along with this element.
 */
package app.collect;

import Hg.g_2;
import Hg.h_2;
import Hg.i_2;
import V.X_2;
import i0.m_2;

public final class VolumeContextElement implements m_2 {

    public final X_2 volume;

    public VolumeContextElement() {
        X_2 mutableFloatState = V.p_2.L(1.0F);
        this.volume = mutableFloatState;
    }

    @Override
    public final Object fold(Object initial, Qg.p_2 operation) {
        // Applies the operation once, to the initial value and this element.
        return operation.invoke(initial, this);
    }

    @Override
    public final g_2 get(h_2 key) {
        return Ce.p_2.C(this, key);
    }

    @Override
    public final i_2 minusKey(h_2 key) {
        return Ce.p_2.L(this, key);
    }

    @Override
    public final i_2 plus(i_2 context) {
        return Ce.p_2.O(this, context);
    }

    @Override
    public final float r() {
        float h = this.volume.h();
        return h;
    }
}
