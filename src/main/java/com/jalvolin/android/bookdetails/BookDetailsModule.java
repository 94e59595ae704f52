/*
 * Holds the book id and the two screen views. The presenter factories read these when they build
 * the book-details presenter and the consume-buttons presenter.
 */
package com.jalvolin.android.bookdetails;

import com.jalvolin.android.bookdetails.views.consumeButton.ConsumeButtonsBarContract$View;

public class BookDetailsModule {

    public final int bookId;
    public final BookDetailsContract$View bookDetailsView;
    public final ConsumeButtonsBarContract$View buttonBarView;

    public BookDetailsModule(int bookId, BookDetailsContract$View bookDetailsView, ConsumeButtonsBarContract$View buttonBarView) {
        this.bookId = bookId;
        this.bookDetailsView = bookDetailsView;
        this.buttonBarView = buttonBarView;
    }

}
