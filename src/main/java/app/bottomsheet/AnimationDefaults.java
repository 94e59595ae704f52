/*
 * Shared defaults built once at class load: an animation spec from z.e_2.u, a ReviewSelector and a
 * DebugRowSpacer.
 */
package app.bottomsheet;

import review.ReviewSelector;

import app.ui.compose.DebugRowSpacer;

public abstract class AnimationDefaults {
    public static final z.i0_2 defaultAnimationSpec = z.e_2.u(300, 0, z.B_2.b, 2);
    public static final ReviewSelector defaultSelector = new ReviewSelector(16);
    public static final DebugRowSpacer defaultSpacer = new DebugRowSpacer(13);
}
