/*
 * Adjusts a stored drag offset by the delta of each F call, keeping it between zero and a negative
 * limit.
 */
package app.ui.common4;

import F.F_2;

import V.S_2;

import app.ui.support2.UiHelpers;

public final class DraggableOffsetFunction implements x0.a_2 {
    public final F_2 anchorState;
    public final S_2 offsetState;
    public final float maxOffset;

    @Override
    public final long F(int index, long delta) {
        F_2 drawerState = this.anchorState;
        float currentAnchor = drawerState.i();
        int openAnchor = drawerState.h();
        S_2 offsetState = this.offsetState;
        float currentOffset = ((Number) offsetState.getValue()).floatValue();
        float newOffset = n0.c.e(delta) + currentOffset;
        // The limit is currentAnchor when h() is 0 and the new offset passes below -currentAnchor,
        // otherwise maxOffset. Example: offset -10, delta part -30, anchor 25, h() 0 gives -40,
        // clamped to -25; with h() 1 and maxOffset 60 it stays -40.
        boolean shouldExpand = openAnchor == 0 && newOffset < -currentAnchor;
        float maxDistance = shouldExpand ? currentAnchor : maxOffset;
        offsetState.setValue(UiHelpers.coerceFloatInRange(newOffset, -maxDistance, 0.0F));
        int offsetFlags = n0.c.e;
        return n0.c.b;
    }

    public DraggableOffsetFunction(F_2 drawerState, S_2 offsetState, float maxOffset) {
        this.anchorState = drawerState;
        this.offsetState = offsetState;
        this.maxOffset = maxOffset;
    }
}
