/*
 * Immutable bundle of a dynamic content item, its state holder, the host activity and a showTitle
 * flag, exposed as BookPromoCallbacks.
 */
package app.dynamiccontent2;

import app.book.BookPromoCallbacks;
import app.host.HostActivity;
import app.navigation.BookStateHolder;

import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem;

public final class DynamicContentParams implements BookPromoCallbacks {
    public final DynamicContentItem contentItem;
    public final boolean showTitle;

    public final BookStateHolder actions;
    public final HostActivity navigator;

    /**
     * showTitle is the last argument even though it is declared as the second field.
     */
    public DynamicContentParams(
        DynamicContentItem contentItem,
        BookStateHolder actions,
        HostActivity navigator,
        boolean showTitle
    ) {
        this.contentItem = contentItem;
        this.actions = actions;
        this.navigator = navigator;
        this.showTitle = showTitle;
    }
}
