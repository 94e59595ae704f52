/*
 * Holds the arguments of one CreateAccountScreen call so that the call can be run again with a
 * given Composer. Each invoke replays the same view model, toolbar callback, phone flag and
 * terms-link callback, and passes the stored change flags through the adjustment noted inside
 * invoke.
 */
package com.jalvolin.android.signup;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CreateAccountScreenContent implements Function2<Composer, Integer, Unit> {
    private final SignupViewModel viewModel;
    private final Function0<Unit> onToolBarIconClick;
    private final boolean isPhone;
    private final Function1<? super String, Unit> onTermsAndConditionsLinkClicked;
    private final int changed;

    /**
     * Arguments are stored as given without checks, so each replay uses the same objects as the
     * first call.
     */
    public CreateAccountScreenContent(SignupViewModel viewModel, Function0<Unit> onToolBarIconClick, boolean isPhone,
            Function1<? super String, Unit> onTermsAndConditionsLinkClicked, int changed) {
        this.viewModel = viewModel;
        this.onToolBarIconClick = onToolBarIconClick;
        this.isPhone = isPhone;
        this.onTermsAndConditionsLinkClicked = onTermsAndConditionsLinkClicked;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer p2) {
        // Restarts the screen composition with the force bit set in the change flags
        CreateAccountFragmentKt.CreateAccountScreen(viewModel, onToolBarIconClick, isPhone,
                onTermsAndConditionsLinkClicked, composer, changed | 1);
        return Unit.INSTANCE;
    }
}
