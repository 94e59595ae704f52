/*
 * Declares what the presenter drives on the book-list screen: loading and error states, opening a
 * book's details or context menu, edit mode, the per-book check flags with the shown list, the
 * checked and total counts, and a stream of per-id removing flags.
 */
package com.jalvolin.android.common.view.component.mybooks;

import androidx.databinding.ObservableBoolean;

import com.jalvolin.android.api.model.BookModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface MyBooksContract$View {
    void hideLoading();

    void openBookDetails(BookModel book);

    void openContextMenu(BookModel book);

    void scrollToTop();

    void setCheckedItems(Map<BookModel, ObservableBoolean> map);

    void setCheckedItemsAndShowData(Map<BookModel, ObservableBoolean> map, List<BookModel> list);

    void setEditMode(boolean editMode);

    void setRemoveCheckedItemsCount(int count);

    void setRemovingObservable(Observable<Map<Integer, Boolean>> observable);

    void setTotalBooksLength(int length);

    void showConfirmRemoveMultipleBooksDialog();

    void showError();

    void showLoading();
}
