/*
 * Presenter contract for the consume buttons bar: it takes the book to show through update and a
 * listener through which read and listen clicks are passed on.
 */
package com.jalvolin.android.bookdetails.views.consumeButton;

import com.jalvolin.android.api.model.BookModel;
import com.jalvolin.android.common.mvp.BasePresenter;

public interface ConsumeButtonsBarContract$Presenter
        extends BasePresenter
{
    void update(BookModel viewModel);

    void setOnConsumeButtonClickedListener(ConsumeButtonsBarContract$OnConsumeButtonClickedListener onConsumeButtonClickedListener);
}
