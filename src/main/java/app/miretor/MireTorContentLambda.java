/*
 * One lambda class serves two nested layers, chosen by index. The outer layer builds an inner
 * instance with index 0 for the same activity and hands it to ThemeKt.ThemedSurface, and the inner
 * layer renders BookFilterComposables.MireTorScreen.
 */
package app.miretor;

import android.content.Intent;

import com.jalvolin.android.settings.bookfilter.GlobalMireTorActivity;

import app.lambdas.DispatchingLambda;
import app.theme.ThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Compose content of {@link GlobalMireTorActivity}: index 0 renders the filters screen,
 * any other index wraps it in the themed surface.
 */
public final class MireTorContentLambda implements Function2 {
    public final int index;
    public final GlobalMireTorActivity activity;

    public MireTorContentLambda(GlobalMireTorActivity globalMireTorActivity, int i) {
        this.index = i;
        this.activity = globalMireTorActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        GlobalMireTorActivity globalMireTorActivity = this.activity;
        switch (this.index) {
            case 0:
                V.o composer = (V.o) obj;
                // When the second argument masked with 11 equals 2 and composer.D() is true,
                // composer.R() is called and nothing is drawn.
                if ((((Number) obj2).intValue() & 11) == 2 && composer.D()) {
                    composer.R();
                } else {
                    int i = GlobalMireTorActivity.stability;
                    Intent intent = globalMireTorActivity.getIntent();
                    // useOnboardingMode falls back to true both when the extra is absent and when
                    // getIntent returns null.
                    BookFilterComposables.MireTorScreen(null, intent != null ? intent.getBooleanExtra("useOnboardingMode", true) : true, new DispatchingLambda(globalMireTorActivity, 7), composer, 0, 1);
                }
                return unit;
            default:
                V.o composer2 = (V.o) obj;
                if ((((Number) obj2).intValue() & 11) == 2 && composer2.D()) {
                    composer2.R();
                } else {
                    // The wrapped content is a new instance with index 0, so the themed surface
                    // always shows the filters screen of this same activity.
                    ThemeKt.ThemedSurface(false, d0.h_2.b(composer2, -710176941, new MireTorContentLambda(globalMireTorActivity, 0)), composer2, 48, 1);
                }
                return unit;
        }
    }
}
