/*
 * Renders error-view content in Compose through one of two variants, chosen by the id. Variant 0
 * shows an action item whose callback holds the ErrorView and the action, and it does so only when
 * an action is present. Any other id wraps a variant-0 instance, with the same action and
 * ErrorView, inside ThemeKt.ThemedSurface.
 */
package app.ui.feedback;

import Dg.Unit;

import Qg.Function0;
import Qg.Function2;

import V.Composer;

import app.book.repository.ActionCallback;

import app.bottomsheet.PairDescriptor;

import app.booklist.compose.ComponentsKt;

import app.theme.ThemeKt;

import com.jalvolin.common.view.ErrorView;

import d0.h_2;

public final class ErrorViewComposable implements Function2 {
    public final Function0 $action;
    public final ErrorView $errorView;
    public final int $r8$classId;

    public ErrorViewComposable(Function0 function0, ErrorView errorView, int i10) {
        this.$r8$classId = i10;
        this.$action = function0;
        this.$errorView = errorView;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) obj;
                // Skip recomposition when nothing changed
                if ((((Number) obj2).intValue() & 11) == 2 && composer.D()) {
                    composer.R();
                } else {
                    Function0 function0 = this.$action;
                    if (function0 != null) {
                        // A null action renders nothing here, not an item without a callback. The
                        // ActionCallback built with 27 holds both the ErrorView and the action.
                        ComponentsKt.ActionItem(2131952295, PairDescriptor.DEFAULT, null, false, null, new ActionCallback(27, this.$errorView, function0), composer, 0, 28);
                    }
                }
                return Unit.a;
            default:
                Composer composer2 = (Composer) obj;
                // This is the same flag check as in variant 0. Since 11 is binary 1011, flags 2
                // and 6 both give 2 and can skip, while flags 3 give 3 and always draw.
                if ((((Number) obj2).intValue() & 11) == 2 && composer2.D()) {
                    composer2.R();
                } else {
                    // The inner content is a new ErrorViewComposable with id 0, so each run of
                    // this branch builds a fresh inner instance from the same action and
                    // ErrorView.
                    ThemeKt.ThemedSurface(false, h_2.b(composer2, -843119495, new ErrorViewComposable(this.$action, this.$errorView, 0)), composer2, 48, 1);
                }
                return Unit.a;
        }
    }
}
