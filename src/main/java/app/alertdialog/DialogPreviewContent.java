/*
 * Composable body that emits no content. It only asks the composer to skip its group when the skip
 * conditions hold.
 */
package app.alertdialog;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DialogPreviewContent implements Function2 {
    public static final DialogPreviewContent INSTANCE = new DialogPreviewContent();

    public final Object invoke(Object composer, Object changed) {
        Composer $composer = (Composer) composer;
        // The group is skipped when the masked flags give 2 and the composer is skipping;
        // otherwise the method just returns Unit.
        if ((((Number) changed).intValue() & 11) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
