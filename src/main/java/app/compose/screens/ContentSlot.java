/*
 * Composable body that draws nothing and, when allowed, tells the composer to skip to the group
 * end.
 */
package app.compose.screens;

import app.compose.Composer;
import app.functions.Function2;
import app.kotlin.Unit;

public final class ContentSlot implements Function2 {
    public static final ContentSlot instance = new ContentSlot();

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        // Example: changed 2 gives 2 & 0xB = 2, so a skipping composer skips. Changed 3 gives 3,
        // and nothing is skipped.
        if ((((Number) changed).intValue() & 0xB) == 2 && c.isSkipping()) {
            c.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
