/*
 * Renders the download header for a fragment through Compose in two layers built from this same
 * class. An instance with a nonzero kind wraps its content in ThemedSurface, and that content is a
 * new instance with kind 0 for the same fragment. The kind-0 instance passes the fragment's
 * download action view model and two DownloadCancelAction callbacks to AppUtils.renderLoadState.
 * Both layers skip their work when the composer reports it can skip.
 */
package app.briratra;

import core.Unit;

import functions.Function2;

import runtime.Composer;

import com.jalvolin.downloadmanager.ui.briratra.BriraTraFragment;

import app.theme.ThemeKt;

import app.ui.support.AppUtils;

import compose.ComposableLambdas;

public final class DownloadHeaderComposable implements Function2 {
    public final BriraTraFragment fragment;
    public final int kind;

    public DownloadHeaderComposable(BriraTraFragment briraTraFragment, int kind) {
        this.kind = kind;
        this.fragment = briraTraFragment;
    }

    @Override
    public final Object invoke(Object obj, Object value) {
        Composer composer = (Composer) obj;
        // The second argument is the change-flag int; only its bits selected by mask 11 are tested
        // below.
        int intValue = ((Number) value).intValue();
        if (this.kind != 0) {
            // Skips only when the masked flags equal exactly 2 and the composer is skipping; for
            // example, flags 2 give 2 & 11 = 2 and may skip, while flags 3 give 3 and always
            // compose.
            if ((intValue & 11) != 2 || !composer.isSkipping()) {
                ThemeKt.ThemedSurface(false, ComposableLambdas.composableLambda(composer, 1506675545, new DownloadHeaderComposable(this.fragment, 0)), composer, 48, 1);
            } else {
                composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        } else if ((intValue & 11) != 2 || !composer.isSkipping()) {
            BriraTraFragment briraTraFragment = this.fragment;
            // The two callbacks differ only by their kind argument, 0 and 1, and both are bound to
            // the same fragment.
            AppUtils.renderLoadState(briraTraFragment.getDownloadActionViewModel(), new DownloadCancelAction(briraTraFragment, 0), new DownloadCancelAction(briraTraFragment, 1), composer, 8);
            return Unit.INSTANCE;
        } else {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
    }
}
