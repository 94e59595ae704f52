/*
 * Callback that the consume buttons bar presenter is given to report read or listen taps for a
 * book.
 */
package com.jalvolin.android.bookdetails.views.consumeButton;

import com.jalvolin.android.api.model.BookModel;

public interface ConsumeButtonsBarContract$OnConsumeButtonClickedListener {
    void onReadClicked(BookModel book);

    void onListenClicked(BookModel book);
}
