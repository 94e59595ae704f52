/*
 * Lets a BookListCallbacks be used as a BookItem by keeping it in one final field.
 */
package app.audiobook;

import app.analytics.BookListCallbacks;
import app.library.BookItem;

public final class ValueHolder implements BookItem {
    public final BookListCallbacks source;

    public ValueHolder(BookListCallbacks source) {
        this.source = source;
    }
}
