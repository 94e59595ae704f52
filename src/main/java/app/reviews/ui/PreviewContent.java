/*
 * Holds two composable bodies selected by classId. Id 0, exposed as INSTANCE, passes a modifier
 * with the theme background color, AppTypography.bodyStyle and the my_review_was_submitted_md
 * string to w0.c.h. Id 1, LOADING_INDICATOR, calls k0_2.d with a modifier sized 64. Both skip
 * through composer.R() when the change flags masked with 11 equal 2 and composer.D() holds.
 */
package app.reviews.ui;

import E.H_2;

import S.k0_2;

import app.ui.theme.AppTheme;
import app.ui.theme.AppTypography;

import com.jalvolin.R;

public final class PreviewContent implements kotlin.jvm.functions.Function2 {
    public static final PreviewContent INSTANCE;
    public static final PreviewContent LOADING_INDICATOR;
    public final int $r8$classId;

    static {
        INSTANCE = new PreviewContent(0);
    }

    static {
        LOADING_INDICATOR = new PreviewContent(1);
    }

    public PreviewContent(int classId) {
        this.$r8$classId = classId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        V.o composer = (V.o) obj;
        if ((((Number) obj2).intValue() & 11) != 2 || !composer.D()) {
            switch (this.$r8$classId) {
                case 0:
                    i0.l_2 modifier = androidx.compose.foundation.a_2.b(i0.i_2.b, AppTheme.colors(composer).background, o0.E_2.a);
                    AppTheme.INSTANCE.getClass();
                    w0.c.h(modifier, AppTypography.bodyStyle, R.string.my_review_was_submitted_md, new H_2(), composer, 0, 0);
                    break;
                // Any classId other than 0 lands here, not only 1.
                default:
                    k0_2.d(androidx.compose.foundation.layout.d_2.q(i0.i_2.b, 64), 0L, 0L, 0, composer, 6, 14);
                    break;
            }
        } else {
            composer.R();
        }
        return kotlin.Unit.INSTANCE;
    }
}
