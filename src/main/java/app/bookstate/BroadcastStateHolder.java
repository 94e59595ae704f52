/*
 * Builds a BookRepository for the given context with the fixed argument 1 and keeps the
 * DownloadsNavigation as its store. The registration value is not built here: it is a lazy holder
 * made by ComposeHelpers.createUnsafeLazy from an ActionCallback that takes this holder and the
 * context.
 */
package app.bookstate;

import app.book.repository.ActionCallback;

import core.Lazy;

import com.jalvolin.downloadmanager.DownloadsNavigation;

import android.content.Context;

import app.collect.BookRepository;

import ui.jalvolin.ComposeHelpers;

public final class BroadcastStateHolder extends BookRepository {
    public final DownloadsNavigation store;
    public final Lazy registration;

    public BroadcastStateHolder(Context context, DownloadsNavigation downloadsNavigation) {
        super(context, 1);
        this.store = downloadsNavigation;
        this.registration = ComposeHelpers.createUnsafeLazy(new ActionCallback(8, context, this));
    }
}
