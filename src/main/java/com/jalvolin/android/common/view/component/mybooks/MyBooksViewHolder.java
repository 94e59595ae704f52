/*
 * Drives one row of the book list: a tap opens the book or, in edit mode, flips its remove
 * checkbox. Each bind starts live subscriptions that report whether the book's e-book or audiobook
 * is downloaded and whether it is being removed. These subscriptions sit in one
 * CompositeDisposable that is cleared on every bind and on recycle, so a holder listens only for
 * the book it currently shows. Clicks, long presses and checkbox changes all go to the same
 * MyBooksItemListener.
 */
package com.jalvolin.android.common.view.component.mybooks;

import android.widget.CompoundButton;

import androidx.databinding.ObservableBoolean;

import com.jalvolin.android.api.DatabaseClient;
import com.jalvolin.android.api.model.BookModel;
import com.jalvolin.android.databinding.ItemBookRowBinding;
import com.jalvolin.android.paginatedlist.BookListAdapter;
import com.jalvolin.downloadmanager.DownloadManager;
import com.jalvolin.downloadmanager.R$string;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

import timber.log.Timber;

public final class MyBooksViewHolder extends BookListAdapter.BaseBookListViewHolder {

    public final ItemBookRowBinding itemBinding;
    public final MyBooksActivity.MyBooksItemListener listener;
    public final CompositeDisposable subscriptions = new CompositeDisposable();
    public final DownloadManager downloadManager;

    public MyBooksViewHolder(ItemBookRowBinding itemBinding,
            MyBooksActivity.MyBooksItemListener listener, DownloadManager downloadManager) {
        super(itemBinding.getRoot());
        this.itemBinding = itemBinding;
        this.listener = listener;
        // Listeners are set once here, when the holder is created.
        itemBinding.getRoot().setOnClickListener(view -> {
            if (!itemBinding.getEditModeEnabled().get()) {
                listener.bookClicked(itemBinding.getBook());
            } else {
                // toggle() goes through setChecked, which fires the checkbox listener set below.
                itemBinding.removeCheckBox.toggle();
            }
        });

        itemBinding.getRoot().setOnLongClickListener(view -> {
            if (!itemBinding.getEditModeEnabled().get()) {
                listener.bookLongPressed(itemBinding.getBook());
            }
            // Returning true consumes the long press, so no click follows it. This holds in edit
            // mode too, where the long press does nothing else.
            return true;
        });

        itemBinding.removeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Fires for user taps and for toggle() from the row click alike, and reports the
                // book currently bound.
                listener.bookEditToggled(itemBinding.getBook(), isChecked);
            }
        });

        this.downloadManager = downloadManager;
    }

    @Override public void onBind(BookModel bookModel) {
        itemBinding.setBook(bookModel);
        itemBinding.notifyPropertyChanged(4);
        itemBinding.setShowBookAsRead(false);
        itemBinding.setShowProgress(
                bookModel != null && DatabaseClient.shouldDisplayUserProgress(bookModel));
        // Fresh false flags on each bind keep a recycled row from showing the previous book's
        // download or removal state until the new results arrive.
        itemBinding.setEBookDownloaded(new ObservableBoolean(false));
        itemBinding.setAudioBookDownloaded(new ObservableBoolean(false));
        itemBinding.setRemoving(new ObservableBoolean(false));
        if (subscriptions.size() > 0) {
            // Dropping the previous book's streams before subscribing keeps them from writing into
            // this row once it shows another book. clear() leaves the container usable for the
            // adds below.
            subscriptions.clear();
        }
        if (bookModel != null) {
            subscriptions.add(downloadManager.legacyGetByIsbnObservable(
                    DatabaseClient.getIsbnForAllEditions(bookModel)).subscribe(storedDownloadInfos -> {
                boolean eBookDownloaded =
                        R$string.hasDownloadedEBook(storedDownloadInfos);
                boolean audioBookDownloaded =
                        R$string.hasDownloadedAudioBook(storedDownloadInfos);
                // Each emission of stored download info updates both flags in place and then
                // notifies the binding of the change.
                itemBinding.mEBookDownloaded.set(eBookDownloaded);
                itemBinding.mAudioBookDownloaded.set(audioBookDownloaded);
                itemBinding.notifyPropertyChanged(1);
                itemBinding.notifyPropertyChanged(14);
            }, e -> Timber.e(e, "ItemBinding Subscription")));

            Observable<Map<Integer, Boolean>> removingObservable = listener.getRemovingObservable();
            if (removingObservable != null) {
                subscriptions.add(removingObservable.map(map -> {
                    Boolean removing;
                    // A book absent from the map counts as not being removed. With the map {42:
                    // true}, a book with id 42 maps to true and a book with id 7 maps to false.
                    // distinctUntilChanged then passes on only changes of that value.
                    if (map.containsKey(bookModel.getId())) {
                        removing = map.get(bookModel.getId());
                    } else {
                        removing = false;
                    }
                    return removing;
                })
                        .distinctUntilChanged()
                        .subscribe(aBoolean -> itemBinding.mRemoving.set(aBoolean),
                                e -> Timber.e(e, "ItemBinding Subscription")));
            }
        }
    }

    /**
     * Stops all of this row's streams when the holder is recycled.
     */
    @Override public void onRecycled() {
        subscriptions.clear();
    }
}
