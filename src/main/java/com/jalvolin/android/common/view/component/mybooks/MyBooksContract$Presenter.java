/*
 * Declares the actions a book-list screen forwards to its presenter: taps, long presses, check
 * toggles, edit mode, loading, removal of checked books behind a confirm step, and the filter and
 * sort for the shown list.
 */
package com.jalvolin.android.common.view.component.mybooks;

import com.jalvolin.android.api.model.BookModel;
import com.jalvolin.android.common.mvp.BasePresenter;
import com.google.common.base.Predicate;

import java.util.Comparator;

public interface MyBooksContract$Presenter extends BasePresenter {
    void bookClicked(BookModel book);

    void bookEditToggled(BookModel book, boolean checked);

    void bookLongPressed(BookModel book);

    void editModeToggled();

    void loadData();

    void removeCheckedBooksClicked();

    void removeMultipleBooksConfirmed();

    void setFiltering(Predicate<BookModel> predicate);

    void setSorting(Comparator<BookModel> comparator);
}
