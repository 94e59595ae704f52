/*
 * Implements BookSource by holding a ContextMenuNavigator, passed in at construction, in the
 * source field.
 */
package repository.wrap;

import app.ixdarix.ContextMenuNavigator;
import app.myhistory.BookSource;

public final class BookSourceWrapper implements BookSource {
    public final ContextMenuNavigator source;

    public BookSourceWrapper(ContextMenuNavigator contextMenuNavigator) {
        this.source = contextMenuNavigator;
    }
}
