/*
 * Composable lambda with two modes sharing one boolean MutableState. Mode 0 draws an icon whose
 * drawable and description string both depend on the state and whose tint follows night mode. Any
 * other mode emits a clickable S.S_2.f element whose click runs a StateUpdateLambda on the same
 * state and whose content is a mode 0 IconLambda.
 */
package app.booklist.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import app.banner.StateUpdateLambda;
import app.theme.ColorPalette;
import app.api3.ComposeUtils;
import app.ui.common.NightModeHelper;
import app.ui.support2.UiHelpers;
import kotlin.reflect.KProperty;

public final class IconLambda implements Function2 {
    public final int mode;
    public final MutableState state;

    public IconLambda(MutableState mutableState, int mode) {
        this.mode = mode;
        this.state = mutableState;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !composer.D()) {
                    // Both resource choices read the state during composition, so a change of the
                    // state swaps the icon and its description together.
                    r0.b_2 painter = UiHelpers.loadPainterResource(((Boolean) mutableState.getValue()).booleanValue() ? 2131231160 : 2131231159, composer);
                    String description = ComposeUtils.getStringRes(((Boolean) mutableState.getValue()).booleanValue() ? 2131951673 : 2131951706, composer);
                    i0.i_2 modifier = i0.i_2.b;
                    KProperty[] delegates = IconDefaults.delegates;
                    composer.X(115309813);
                    // White tint in night mode, black otherwise.
                    long tint = NightModeHelper.isNightMode(composer) ? ColorPalette.white : ColorPalette.black;
                    composer.u(false);
                    S.N_2.a(painter, description, modifier, tint, composer, 392, 0);
                } else {
                    composer.R();
                }
                return unit;
            }
            default: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !composer.D()) {
                    composer.X(921318665);
                    // The click lambda is cached in the composer slot: it is built only when the
                    // slot holds V.k_2.a and then reused, since it depends only on the state.
                    Object onClickBlock = composer.M();
                    if (onClickBlock == V.k_2.a) {
                        onClickBlock = new StateUpdateLambda(mutableState, 4);
                        composer.j0(onClickBlock);
                    }
                    Function0 onClick = (Function0) onClickBlock;
                    composer.u(false);
                    // A new IconLambda in mode 0 is passed as content, so this mode renders the
                    // mode 0 icon inside the clickable element.
                    S.S_2.f(onClick, null, false, null, null, d0.h_2.b(composer, 1480311306, new IconLambda(mutableState, 0)), composer, 196614, 30);
                } else {
                    composer.R();
                }
                return unit;
            }
        }
    }
}
