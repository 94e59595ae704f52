package app.bookheader;

import app.bookdetails2.BookHeaderData;

/**
 * Called with the kind of header click and that header's data.
 */
public interface ResultListener {
    void onResult(HeaderClickType headerClickType, BookHeaderData bookHeaderData);
}
