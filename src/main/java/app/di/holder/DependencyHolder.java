/*
 * Carries a BookListCallbacks, a SupportHelper and an AudioPlayerBottomSheetHelper as final fields
 * under the BannerWidthCallback type; it defines no methods, so users read the fields directly and
 * each reference is fixed at construction.
 */
package app.di.holder;

import app.analytics.BookListCallbacks;
import app.ixdarix.BannerWidthCallback;
import app.support.SupportHelper;

import audio.route.AudioPlayerBottomSheetHelper;

public final class DependencyHolder implements BannerWidthCallback {

    public final BookListCallbacks scope;
    public final SupportHelper reporter;
    public final AudioPlayerBottomSheetHelper settings;

    public DependencyHolder(
        BookListCallbacks scope,
        SupportHelper reporter,
        AudioPlayerBottomSheetHelper settings
    ) {
        this.scope = scope;
        this.reporter = reporter;
        this.settings = settings;
    }
}
