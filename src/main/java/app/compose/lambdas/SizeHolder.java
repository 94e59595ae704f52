/*
 * Keeps a width and a height in two fields, each built from a constructor value.
 */
package app.compose.lambdas;

import V.N_2;
import V.X_2;
import V.b0_2;

public final class SizeHolder {
    public final X_2 widthState;
    public final b0_2 heightState;

    public SizeHolder(float width, float height) {
        widthState = V.p_2.L(width);
        heightState = V.p_2.N(new Y0.e_2(height), N_2.f);
    }

    // bit 0 of mask selects the default width
    public SizeHolder(int mask, float width) {
        // Height is always 0 here. For example, mask 1 gives width 0.5f, while mask 2 keeps the
        // given width.
        this((mask & 1) != 0 ? 0.5f : width, 0);
    }
}
