/*
 * Composable content lambda with two shared instances: ICON_A (mode 0) draws one drawable resource
 * through S.N_2.a, and ICON_B, or any mode other than 0, draws another. Neither reads state, so
 * both instances can be reused across every composition.
 */
package app.booklist.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import app.ui.support2.UiHelpers;

public final class ButtonIconLambda implements Function2 {
    public static final ButtonIconLambda ICON_A;
    public static final ButtonIconLambda ICON_B;
    public final int mode;

    static {
        ICON_A = new ButtonIconLambda(0);
        ICON_B = new ButtonIconLambda(1);
    }

    public ButtonIconLambda(int mode) {
        this.mode = mode;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) obj;
                // The changed int is masked with 11, keeping bits 0, 1 and 3; only when that gives
                // 2 and composer.D() is true does composer.R() run instead. Example: 2 or 6 gives
                // 2, while 3 gives 3 and the icon is drawn.
                if ((((Number) obj2).intValue() & 11) != 2 || !composer.D()) {
                    S.N_2.a(UiHelpers.loadPainterResource(2131231148, composer), null, null, 0L, composer, 56, 12);
                } else {
                    composer.R();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !composer.D()) {
                    S.N_2.a(UiHelpers.loadPainterResource(2131231101, composer), null, null, 0L, composer, 56, 12);
                } else {
                    composer.R();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
