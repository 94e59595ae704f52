/*
 * Composable lambda for the limit-device screen, with two kinds. Kind 0 draws the manage-devices
 * button bound to the activity, and any other kind wraps a kind-0 instance in a themed surface.
 * Both skip drawing when the composer allows it.
 */
package app.home;

import app.dispatch3.UiComponents;
import app.theme.ThemeKt;
import com.jalvolin.android.home.LimitDeviceActivity;

public final class LimitDeviceComposable implements Qg.p_2 {
    public final int kind;
    public final LimitDeviceActivity activity;

    public LimitDeviceComposable(LimitDeviceActivity limitDeviceActivity, int i) {
        this.kind = i;
        this.activity = limitDeviceActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        V.o composer = (V.o) obj;
        switch (this.kind) {
            case 0:
                // The body is skipped through composer.R when the change flags masked with 11
                // equal 2 and composer.D returns true; for example, flags 2 can skip, while flags
                // 3 give 3 and always draw.
                if ((((Number) obj2).intValue() & 11) == 2 && composer.D()) {
                    composer.R();
                } else {
                    UiComponents.manageDevicesButton(new UiActionFunction(this.activity, 0), composer, 0);
                }
                return Dg.r_2.a;
            default:
                if ((((Number) obj2).intValue() & 11) == 2 && composer.D()) {
                    composer.R();
                } else {
                    // The surface content is a new kind-0 instance for the same activity, passed
                    // with a fixed key to d0.h_2.b.
                    ThemeKt.ThemedSurface(false, d0.h_2.b(composer, -867027335, new LimitDeviceComposable(this.activity, 0)), composer, 48, 1);
                }
                return Dg.r_2.a;
        }
    }
}
