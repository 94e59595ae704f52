/*
 * One class stands in for four two-argument lambdas, chosen by index. Each one takes a V.o and an
 * int of flags, draws one piece of the history screen, and returns the unit value.
 * YearListComposables wraps each shared instance in a d0.c, and indexes 1 and 3 in turn draw those
 * wrappers inside a themed surface.
 */
package app.myhistory;

import android.content.Context;

import app.actions.ContextAction;
import app.theme.ThemeKt;
import app.ui.header.YearListComposition;

public final class PlaceholderComposables implements Qg.p_2 {
    /**
     * Index 0 draws the history screen header and index 1 draws a themed surface around
     * yearHeader, which wraps index 0. Index 2 draws the general error message, and index 3 draws
     * a themed surface around missingBooks, which wraps index 2.
     */
    public static final PlaceholderComposables errorDialog = new PlaceholderComposables(0);
    public static final PlaceholderComposables emptyBooksView = new PlaceholderComposables(1);
    public static final PlaceholderComposables retryDialog = new PlaceholderComposables(2);
    public static final PlaceholderComposables offlineView = new PlaceholderComposables(3);
    public final int index;

    public PlaceholderComposables(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.index;
        Dg.r_2 unit = Dg.r_2.a;
        switch (i) {
            case 0:
                V.o composer = (V.o) obj;
                // The content is drawn unless the flags masked with 11 equal 2 and composer.D() is
                // true, in which case composer.R() runs instead. For example, flags 3 mask to 3
                // and always draw, while flags 2 mask to 2 and depend on D().
                if ((((Number) obj2).intValue() & 11) != 2 || !composer.D()) {
                    Context context = (Context) composer.n(E0.Y_2.b);
                    // The Context comes from composer.n(E0.Y_2.b) and goes into ContextAction with
                    // code 3 as the header's action. The title text is
                    // R.string.history_title_screen.
                    YearListComposition.ScreenHeader(null, null, qh.a_2.I(R.string.history_title_screen, composer), 0.0f, null, null, null, false, 0, null, new ContextAction(context, 3), composer, 0, 0, 1019);
                } else {
                    composer.R();
                }
                return unit;
            case 1:
                V.o composer2 = (V.o) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !composer2.D()) {
                    ThemeKt.ThemedSurface(false, YearListComposables.yearHeader, composer2, 48, 1);
                } else {
                    composer2.R();
                }
                return unit;
            case 2:
                V.o composer3 = (V.o) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !composer3.D()) {
                    // The error title and label strings and an alert animation are passed, and the
                    // other parameters use the defaults selected by the trailing mask.
                    app.ui.support2.UiHelpers.InfoMessage(null, qh.a_2.I(R.string.general_error_title, composer3), qh.a_2.I(R.string.general_error_label, composer3), 0L, 0.0f, R.raw.lottie_alert_circle, false, null, null, composer3, 0, 473);
                } else {
                    composer3.R();
                }
                return unit;
            // Any index other than 0 to 2 lands here, and among the shared instances only
            // offlineView uses 3.
            default:
                V.o composer4 = (V.o) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !composer4.D()) {
                    ThemeKt.ThemedSurface(false, YearListComposables.missingBooks, composer4, 48, 1);
                } else {
                    composer4.R();
                }
                return unit;
        }
    }
}
