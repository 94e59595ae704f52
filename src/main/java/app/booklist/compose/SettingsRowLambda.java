/*
 * Composable lambda that emits a ComponentsKt.SwitchableTexts row from the stored title, subtitle,
 * description, enabled flag and colors. Paddings come from two dimension resources, and the click
 * is a ClickDelegateLambda around onClick that is cached in a composer slot.
 */
package app.booklist.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import app.dispatch3.UiComponents;
import app.theme.SelectableButtonColors;

public final class SettingsRowLambda implements Function2 {
    public final i0.l_2 title;
    public final String subtitle;
    public final String description;
    public final boolean enabled;
    public final SelectableButtonColors modifier;
    public final Function0 onClick;

    public SettingsRowLambda(i0.l_2 title, String subtitle, String description, boolean enabled, SelectableButtonColors selectableButtonColors, Function0 onClick) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.enabled = enabled;
        this.modifier = selectableButtonColors;
        this.onClick = onClick;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The mask 11 keeps bits 0, 1 and 3; the row is emitted unless they equal 2 and
        // composer.D() is true, in which case only composer.R() runs.
        if ((((Number) obj2).intValue() & 11) != 2 || !composer.D()) {
            float horizontalPadding = UiComponents.dpResource(2131165965, composer);
            float verticalPadding = UiComponents.dpResource(2131165966, composer);
            composer.X(1642913035);
            Function0 currentOnClick = this.onClick;
            // The wrapper is rebuilt when composer.h(onClick) returns true or the slot still holds
            // V.k_2.a; otherwise the cached wrapper is reused, so the row gets the same click
            // object from one composition to the next.
            boolean onClickChanged = composer.h(currentOnClick);
            Object clickBlock = composer.M();
            if (onClickChanged || clickBlock == V.k_2.a) {
                clickBlock = new ClickDelegateLambda(currentOnClick, 4);
                composer.j0(clickBlock);
            }
            Function0 clickCallback = (Function0) clickBlock;
            composer.u(false);
            // The two paddings computed above are passed here, along with null, 0 and 128 for the
            // final three arguments.
            ComponentsKt.SwitchableTexts(this.title, this.subtitle, this.description, this.enabled, this.modifier, horizontalPadding, verticalPadding, null, clickCallback, composer, 0, 128);
        } else {
            composer.R();
        }
        return Unit.INSTANCE;
    }
}
