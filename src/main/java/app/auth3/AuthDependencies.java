/*
 * Bundles a ContextMenuNavigator, held as settings, and a BookListCallbacks, held as tokenSource,
 * into one BrareToNavigator; the constructor sets both public final fields once.
 */
package app.auth3;

import app.analytics.BookListCallbacks;
import app.ixdarix.ContextMenuNavigator;
import audioplayer.fullscreen.BrareToNavigator;

public final class AuthDependencies implements BrareToNavigator {

    public final ContextMenuNavigator settings;
    public final BookListCallbacks tokenSource;

    public AuthDependencies(
            final ContextMenuNavigator settings,
            final BookListCallbacks tokenSource) {
        this.settings = settings;
        this.tokenSource = tokenSource;
    }
}
