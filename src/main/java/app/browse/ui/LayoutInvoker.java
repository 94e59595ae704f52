/*
 * Captures the arguments of one DalroRelScreenKt.IconBadge call so that call can be replayed later
 * as a Function2 that takes a Composer.
 */
package app.browse.ui;

import app.compose.ComposeChangedFlags;
import app.compose.Composer;
import app.functions.Function2;
import app.kotlin.Unit;
import app.ui.modifiers.Modifier3;

public final class LayoutInvoker implements Function2 {
    public final Modifier3 content;
    public final int width;
    public final long color;
    public final float scale;
    public final int changed;
    public final int defaultFlags;

    public LayoutInvoker(float scale, int width, int changed, int defaultFlags, long color, Modifier3 content) {
        this.content = content;
        this.width = width;
        this.color = color;
        this.scale = scale;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changedValue) {
        Composer c = (Composer) composer;
        // Bit 1 is ORed into the captured changed flags before updateChangedFlags runs. The
        // caller's changedValue is not used, and defaultFlags passes through unchanged.
        int flags = ComposeChangedFlags.updateChangedFlags(changed | 1);
        DalroRelScreenKt.IconBadge(content, width, color, scale, c, flags, defaultFlags);
        return Unit.INSTANCE;
    }
}
