/*
 * Composable lambda that picks a bar color and passes an EdgeToEdgeEffect to V.p_2.f together with
 * edgeToEdge and darkTheme. The color starts as LayoutDefaults.surfaceColor. When darkTheme is
 * true, it is replaced by statusBarDark or statusBarLight, depending on whether the current scheme
 * is dark. The activity is found from the composition's Context.
 */
package app.finish;

import E0.Y_2;

import app.theme.ColorPalette;
import app.theme.ColorSchemeKt;
import app.ui.compose2.ComposeUiHelpers;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import android.content.Context;

public final class StatusBarEffect implements Function2 {
    public final boolean darkTheme;
    public final boolean edgeToEdge;

    public StatusBarEffect(boolean darkTheme, boolean edgeToEdge) {
        this.darkTheme = darkTheme;
        this.edgeToEdge = edgeToEdge;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        if ((((Number) obj2).intValue() & 11) == 2 && composer.D()) {
            composer.R();
        } else {
            m.j_2 activity = ComposeUiHelpers.findActivity((Context) composer.n(Y_2.b));
            long v = LayoutDefaults.surfaceColor(composer);
            composer.X(464373236);
            boolean darkTheme = this.darkTheme;
            // The nested X/u pairs inside this branch must close in order before the outer u call
            // below.
            if (darkTheme) {
                composer.X(1501745458);
                composer.X(2123164940);
                if (ColorSchemeKt.currentColorScheme(composer).isDark) {
                    v = ColorPalette.statusBarDark;
                } else {
                    v = ColorPalette.statusBarLight;
                }
                composer.u(false);
                composer.u(false);
            }
            composer.u(false);
            // EdgeToEdgeEffect receives edgeToEdge as its second argument and v as the color it
            // applies to the navigation bar.
            V.p_2.f(Boolean.valueOf(this.edgeToEdge), Boolean.valueOf(darkTheme), new EdgeToEdgeEffect(activity, this.edgeToEdge, v, null), composer);
        }
        return Unit.INSTANCE;
    }
}
