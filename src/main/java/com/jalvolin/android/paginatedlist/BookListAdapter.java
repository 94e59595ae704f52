/*
 * Base RecyclerView adapter that shows a list of BookModel rows through holders extending
 * BaseBookListViewHolder. It passes each bind and recycle event to the holder's abstract onBind
 * and onRecycled. BookListDiff lets callers compute the row changes between an old and a new book
 * list.
 */
package com.jalvolin.android.paginatedlist;

import android.view.View;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvolin.android.api.model.BookModel;

import java.util.Collections;
import java.util.List;

public abstract class BookListAdapter<E extends BookListAdapter.BaseBookListViewHolder> extends RecyclerView.Adapter<E> {

    /**
     * Starts as an empty list, so getItemCount is 0 before any data arrives. Assigning a new list
     * does not notify the RecyclerView by itself.
     */
    public List<? extends BookModel> bookModels = Collections.emptyList();

    @Override
    public int getItemCount() {
        return bookModels.size();
    }

    /**
     * The holder releases its own state first, then the base adapter finishes recycling.
     */
    @Override
    public void onViewRecycled(E holder) {
        holder.onRecycled();
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(E holder, int position) {
        // Positions past the end of bookModels bind null, so every onBind implementation must
        // accept a null model.
        if(position >= bookModels.size()) {
            holder.onBind(null);
        } else {
            holder.onBind(bookModels.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same single view type.
        return 0;
    }

    public class BookListDiff extends DiffUtil.Callback {
        public final List<? extends BookModel> oldBooks;
        public final List<? extends BookModel> newBooks;

        public BookListDiff(List<? extends BookModel> oldBooks, List<? extends BookModel> newBooks) {
            this.oldBooks = oldBooks;
            this.newBooks = newBooks;
        }

        @Override
        public int getOldListSize() {
            return oldBooks.size();
        }

        @Override
        public int getNewListSize() {
            return newBooks.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // A row keeps its identity for as long as its book id is unchanged, even if other
            // fields differ.
            return oldBooks.get(oldItemPosition).getId() == newBooks.get(newItemPosition).getId();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // The parity check means a book that moves from position 2 to position 3 counts as
            // changed even when realEquals holds, so its row is rebound.
            return oldBooks.get(oldItemPosition).realEquals(newBooks.get(newItemPosition))
                && oldItemPosition % 2 == newItemPosition % 2;
        }
    }

    public abstract static class BaseBookListViewHolder extends RecyclerView.ViewHolder {

        public BaseBookListViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onBind(BookModel bookModel);
        public abstract void onRecycled();
    }
}
