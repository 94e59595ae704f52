/*
 * Callback that receives a header click type with its book header data.
 */
package app.bookheader;

import com.jalvolin.android.bookheader.repository.BookHeaderData;

public interface ResultListener {
    void onResult(HeaderClickType headerClickType, BookHeaderData bookHeaderData);
}
