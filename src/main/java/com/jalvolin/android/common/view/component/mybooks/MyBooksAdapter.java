/*
 * Binds rows of the user's book list and gives each row the shared edit-mode flag and a checked
 * flag for its book. Checked flags live in checkedItems, keyed by book and created on first bind,
 * so a row that is recycled and bound again gets the same flag back.
 */
package com.jalvolin.android.common.view.component.mybooks;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ObservableBoolean;

import com.jalvolin.android.api.model.BookModel;
import com.jalvolin.android.databinding.ItemBookRowBinding;
import com.jalvolin.android.paginatedlist.BookListAdapter;
import com.jalvolin.downloadmanager.DownloadManager;

import java.util.HashMap;
import java.util.Map;

public final class MyBooksAdapter extends BookListAdapter {
    public final Map<BookModel, ObservableBoolean> checkedItems = new HashMap<>();
    public final MyBooksActivity.MyBooksItemListener listener;
    public final ObservableBoolean editModeEnabled;
    public final DownloadManager downloadManager;

    public MyBooksAdapter(MyBooksActivity.MyBooksItemListener listener,
            ObservableBoolean editModeEnabled, DownloadManager downloadManager) {
        this.listener = listener;
        this.editModeEnabled = editModeEnabled;
        this.downloadManager = downloadManager;
    }

    @Override
    public MyBooksViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ItemBookRowBinding itemBinding =
                ItemBookRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MyBooksViewHolder(itemBinding, listener, downloadManager);
    }

    /**
     * The base signature is routed to the typed overload. The cast holds because
     * onCreateViewHolder here only creates MyBooksViewHolder.
     */
    @Override
    public void onBindViewHolder(BaseBookListViewHolder holder, int position) {
        onBindViewHolder((MyBooksViewHolder) holder, position);
    }

    public void onBindViewHolder(MyBooksViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        viewHolder.itemBinding.setEditModeEnabled(this.editModeEnabled);

        BookModel book = bookModels.get(position);

        // Only the first bind of a book adds an unchecked flag and later binds reuse it, so a book
        // that was checked and scrolled away is still checked when shown again.
        if (!checkedItems.containsKey(book)) {
            checkedItems.put(book, new ObservableBoolean(false));
        }

        ObservableBoolean isChecked = checkedItems.get(book);

        viewHolder.itemBinding.setToggleCheckedObservable(isChecked);
    }
}
