/*
 * Builds the reader's progress slider as two nested lambdas, with id choosing which one runs. A
 * nonzero id wraps an id-0 instance in ThemeKt.ThemedSurface. Id 0 reads the view model's
 * sliderProgress and keeps a float state that starts at 0.0. It then calls Q0_2.a with the current
 * progress, a range from 0.0 to maxProgress, and two callbacks that share the fragment, that float
 * state, the slider state and the ComposeView.
 */
package quanenex;

import S.Q0_2;

import V.S_2;
import V.X_2;

import androidx.compose.ui.platform.ComposeView;

import app.signup.UiCallbackDispatcher;
import app.theme.ThemeKt;
import app.ui.compose.DispatchingAction;
import app.ui.compose.SwitchLambda;

import com.jalvolin.android.quanenex.ui.QuaneNexFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReaderComposeContent implements Function2 {
    public final int id;
    public final QuaneNexFragment fragment;
    public final ComposeView composeView;

    public ReaderComposeContent(QuaneNexFragment quaneNexFragment, ComposeView composeView, int id) {
        this.id = id;
        this.fragment = quaneNexFragment;
        this.composeView = composeView;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.id) {
            case 0:
                V.o composer = (V.o) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !composer.D()) {
                    composer.X(576567804);
                    Object remembered = composer.M();
                    // A new V.p_2.L(0.0f) is created and handed to composer.j0 only when
                    // composer.M() returns V.k_2.a; otherwise the returned object is reused as
                    // aspectRatioState.
                    if (remembered == V.k_2.a) {
                        remembered = V.p_2.L(0.0f);
                        composer.j0(remembered);
                    }
                    X_2 aspectRatioState = (X_2) remembered;
                    composer.u(false);
                    QuaneNexFragment quaneNexFragment = this.fragment;
                    S_2 sliderState = V.p_2.w(quaneNexFragment.getViewModel().sliderProgress, composer);
                    i0.l_2 modifier = androidx.compose.foundation.layout.a_2.j(i0.i_2.b, 0);
                    // The ints are widened to float, so with SliderProgressState.Default the value
                    // is 0.0 and the range runs from 0.0 to 99.0.
                    float progress = ((SliderProgressState) sliderState.getValue()).progress;
                    float maxProgress = ((SliderProgressState) sliderState.getValue()).maxProgress;
                    Q0_2.a(progress, new UiCallbackDispatcher(quaneNexFragment, aspectRatioState, sliderState, this.composeView), modifier, false, new DispatchingAction(quaneNexFragment, aspectRatioState, sliderState), null, null, 0, ReaderComposables.composableContent, d0.h_2.b(composer, 1905269112, new SwitchLambda(quaneNexFragment, 4)), new Wg.b_2(0.0f, maxProgress), composer, 905970048, 0, 232);
                    break;
                } else {
                    composer.R();
                    break;
                }
            default:
                V.o composer2 = (V.o) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !composer2.D()) {
                    // Id 0 is fixed here, so the wrapped lambda renders the slider instead of
                    // nesting again.
                    ThemeKt.ThemedSurface(false, d0.h_2.b(composer2, 392875989, new ReaderComposeContent(this.fragment, this.composeView, 0)), composer2, 48, 1);
                    break;
                } else {
                    composer2.R();
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
