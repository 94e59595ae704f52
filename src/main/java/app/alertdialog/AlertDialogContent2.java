/*
 * Composable body that wraps a dialog in a themed surface. It keeps the five values it was built
 * with; each call passes dismissable and a content block built from the other four to
 * ThemeKt.ThemedSurface.
 */
package app.alertdialog;

import androidx.compose.runtime.Composer;
import app.theme.ThemeKt;
import com.jalvolin.common.ui.dialogs.JalvoLinAlertDialog;
import com.jalvolin.common.ui.dialogs.DialogType;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AlertDialogContent2 implements Function2 {
    public final boolean dismissable;
    public final DialogType type;
    public final DialogLabels onDismiss;
    public final boolean showCancel;
    public final JalvoLinAlertDialog dialog;

    public AlertDialogContent2(boolean $dismissable, DialogType $type, DialogLabels $onDismiss, boolean $showCancel, JalvoLinAlertDialog $dialog) {
        this.dismissable = $dismissable;
        this.type = $type;
        this.onDismiss = $onDismiss;
        this.showCancel = $showCancel;
        this.dialog = $dialog;
    }

    public final Object invoke(Object composer, Object changed) {
        Composer $composer = (Composer) composer;
        // If the changed flags masked with 11 give 2 and the composer is skipping, composition is
        // skipped. For example, 2 & 11 = 2 may skip, while 3 & 11 = 3 always composes.
        if ((((Number) changed).intValue() & 11) != 2 || !$composer.getSkipping()) {
            // A new AlertDialogContent is built on every composing call, from type, onDismiss,
            // showCancel and dialog, and is keyed by the fixed group number.
            ThemeKt.ThemedSurface(this.dismissable, d0.h_2.b($composer, -1606692201, new AlertDialogContent(this.type, this.onDismiss, this.showCancel, this.dialog)), $composer, 48, 0);
        } else
            $composer.skipToGroupEnd();

        return Unit.INSTANCE;
    }
}
