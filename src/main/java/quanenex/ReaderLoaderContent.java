/*
 * Draws the reader's loading bar as two nested lambdas, with id choosing which one runs. A nonzero
 * id wraps an id-0 instance in ThemeKt.ThemedSurface. Id 0 reads the view model's ebookStyle and
 * passes k0_2.d a modifier built from 1.0f and the fragment's loaderHeight. It also passes loader
 * and background colours taken from the current style.
 */
package quanenex;

import S.k0_2;

import V.Q0_2;

import app.theme.ThemeKt;

import com.jalvolin.android.quanenex.settings.EbookStyle;
import com.jalvolin.android.quanenex.settings.EbookStyleKt;
import com.jalvolin.android.quanenex.ui.QuaneNexFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReaderLoaderContent implements Function2 {
    public final int id;
    public final QuaneNexFragment fragment;

    public ReaderLoaderContent(QuaneNexFragment quaneNexFragment, int id) {
        this.id = id;
        this.fragment = quaneNexFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.id) {
            case 0:
                V.o composer = (V.o) obj;
                // Drawing is skipped for composer.R() only when the flags masked with 11 equal 2
                // and composer.D() is true; flags 3, for instance, always draw.
                if ((((Number) obj2).intValue() & 11) != 2 || !composer.D()) {
                    QuaneNexFragment quaneNexFragment = this.fragment;
                    Q0_2 styleState = V.p_2.w(quaneNexFragment.getViewModel().ebookStyle, composer);
                    i0.l_2 modifier = androidx.compose.foundation.layout.d_2.e(androidx.compose.foundation.layout.d_2.d(i0.i_2.b, 1.0f), quaneNexFragment.loaderHeight);
                    // Both colours come from the same styleState value, so they always match one
                    // style.
                    long loaderBackgroundColor = EbookStyleKt.getLoaderBackgroundColor((EbookStyle) styleState.getValue());
                    k0_2.d(modifier, EbookStyleKt.getLoaderColor((EbookStyle) styleState.getValue()), loaderBackgroundColor, 0, composer, 0, 8);
                    break;
                } else {
                    composer.R();
                    break;
                }
            default:
                V.o composer2 = (V.o) obj;
                if ((((Number) obj2).intValue() & 11) != 2 || !composer2.D()) {
                    // Id 0 is fixed, so the wrapped lambda draws the bar rather than wrapping
                    // again.
                    ThemeKt.ThemedSurface(false, d0.h_2.b(composer2, 1045828926, new ReaderLoaderContent(this.fragment, 0)), composer2, 48, 1);
                    break;
                } else {
                    composer2.R();
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
