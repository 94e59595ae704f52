/*
 * Both variants share one pattern: they test the second argument against the mask, then either
 * call composer.R() and draw nothing or emit their content, and they always return Unit.
 */
package app.profile;

import app.lambdas.DispatchingLambda;
import app.theme.ThemeKt;

import com.jalvolin.android.settings.ProfileHomeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable content of ProfileHomeFragment: variant 0 draws the screen,
 * any other variant wraps variant 0 in the theme.
 */
public final class ProfileHomeContentLambda implements Function2 {
    public final int variant;
    public final ProfileHomeFragment fragment;

    public ProfileHomeContentLambda(ProfileHomeFragment profileHomeFragment, int n) {
        this.variant = n;
        this.fragment = profileHomeFragment;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.variant) {
            case 0: {
                final V.o composer = (V.o) first;
                // Example: second = 2 gives 2 & 0xB = 2, so if composer.D() is true only R() runs;
                // second = 3 gives 3, and the screen is drawn.
                if ((((Number) second).intValue() & 0xB) == 0x2 && composer.D()) {
                    composer.R();
                } else {
                    final ProfileHomeFragment fragment = this.fragment;
                    // The screen receives the view model's intentFlow, passed through V.p_2.w with
                    // this composer, plus a DispatchingLambda built for this fragment with code 2.
                    ProfileHomeScreenKt.ProfileHomeScreen(null, V.p_2.w(fragment.getProfileViewModel().intentFlow, composer), new DispatchingLambda(fragment, 2), composer, 0, 1);
                }
                return Unit.INSTANCE;
            }
            default: {
                final V.o composer = (V.o) first;
                if ((((Number) second).intValue() & 0xB) == 0x2 && composer.D()) {
                    composer.R();
                } else {
                    ThemeKt.AppTheme(false, d0.h_2.b(composer, 811477058, new ProfileHomeContentLambda(this.fragment, 0)), composer, 48, 1);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
