/*
 * Keeps the user's full book list, a filtered and sorted copy for display, and one check flag per
 * book for removing several books at once. loadData fetches books on an io thread and refreshes on
 * the main thread, while filter and sort changes rebuild the shown copy from the full list.
 * Removal sends each checked book to one of two services and marks it as removing on a bus, which
 * subscribe turns into a shared stream of id-to-flag maps for the view. Books leave the list as
 * their removals succeed. Leaving edit mode clears every check.
 */
package com.jalvolin.android.common.view.component.mybooks;

import android.util.Pair;

import androidx.databinding.ObservableBoolean;

import com.jalvolin.android.api.model.BookModel;
import com.jalvolin.android.common.util.rx.BBRxBus;
import com.jalvolin.android.domain.api.interactor.MyBooksInteractor;
import com.jalvolin.android.domain.api.interactor.StopConsumingBookInteractor;
import com.jalvolin.android.domain.mybooks.service.MySavedBooksService;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.jakewharton.rx.ReplayingShare;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class MyBooksPresenter implements MyBooksContract$Presenter {
    /**
     * After each updateBookCheckers this holds one flag per book in myBooksList, as a new HashMap
     * that replaces the map made in the constructor. The view gets these same ObservableBoolean
     * objects, so setting one in place updates the screen without sending the map again.
     */
    public Map<BookModel, ObservableBoolean> checkedBooks;
    public CompositeDisposable disposables;
    /**
     * Carries (book id, removing) pairs; subscribe folds them into removingObservable, which is
     * set back to null when that stream is disposed.
     */
    public BBRxBus<Pair<Integer, Boolean>> removingBus;
    public Observable<Map<Integer, Boolean>> removingObservable;
    public Predicate<BookModel> myBooksFilter;
    public MyBooksInteractor myBooksInteractor;
    public List<BookModel> myBooksList;
    /**
     * Each update assigns a new list here rather than changing the old one, so a list already
     * handed to the view is left as it was.
     */
    public List<BookModel> processedMyBooksList;
    public MySavedBooksService mySavedBooksService;
    public StopConsumingBookInteractor stopConsumingBookInteractor;
    public Boolean mEditMode;
    public MyBooksContract$View view;
    public Comparator<BookModel> myBooksSorting;

    public MyBooksPresenter(MyBooksContract$View view, MySavedBooksService mySavedBooksService, StopConsumingBookInteractor stopConsumingBookInteractor, MyBooksInteractor myBooksInteractor) {
        this.myBooksList = new ArrayList<>();
        this.processedMyBooksList = new ArrayList<>();
        this.checkedBooks = new ConcurrentHashMap<>();
        this.removingBus = new BBRxBus<>();
        this.mEditMode = Boolean.FALSE;
        this.view = view;
        this.mySavedBooksService = mySavedBooksService;
        this.myBooksInteractor = myBooksInteractor;
        this.stopConsumingBookInteractor = stopConsumingBookInteractor;
        this.disposables = new CompositeDisposable();
    }

    /**
     * Leaving edit mode clears all checks before the details open.
     */
    public void bookClicked(BookModel bookModel) {
        setEditMode(false);
        this.view.openBookDetails(bookModel);
    }

    /**
     * A book not yet in the map gets a new flag, and the map is sent again because the view has no
     * binding for that entry. A known book's flag is changed in place, and only when it differs,
     * so no change event fires for a set that does nothing.
     */
    public void bookEditToggled(BookModel bookModel, boolean checked) {
        if (!this.checkedBooks.containsKey(bookModel)) {
            this.checkedBooks.put(bookModel, new ObservableBoolean(checked));
            this.view.setCheckedItems(this.checkedBooks);
        } else {
            ObservableBoolean observableBoolean = this.checkedBooks.get(bookModel);
            if (checked != observableBoolean.get()) {
                observableBoolean.set(checked);
            }
        }

        this.updateRemoveCheckedItems();
    }

    public void bookLongPressed(BookModel bookModel) {
        this.setEditMode(false);
        this.view.openContextMenu(bookModel);
    }

    /**
     * Flags are reset but their entries stay, so the view's bindings to them keep working.
     */
    public final void clearCheckedBooks() {
        for (ObservableBoolean observableBoolean : this.checkedBooks.values()) {
            observableBoolean.set(false);
        }

        this.updateRemoveCheckedItems();
    }

    public void editModeToggled() {
        this.setEditMode(!this.mEditMode);
    }

    /**
     * The spinner shows only when nothing is loaded yet; later reloads refresh quietly. The result
     * replaces the contents of the same list object.
     */
    public void loadData() {
        if (this.myBooksList.isEmpty()) {
            this.view.showLoading();
        }

        this.disposables.add(this.myBooksInteractor.getMyBooksSingle().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((books) -> {
            this.view.hideLoading();
            this.myBooksList.clear();
            this.myBooksList.addAll(books);
            this.updateFilteredDataAndNotifyView();
        }, (error) -> {
            this.view.showError();
        }));
    }

    public void removeCheckedBooksClicked() {
        this.view.showConfirmRemoveMultipleBooksDialog();
    }

    /**
     * Collects the checked books synchronously, on the calling thread, before edit mode is left.
     */
    public void removeMultipleBooksConfirmed() {
        final List<BookModel> booksToRemove;
        try {
            Flowable<BookModel> checkedFlowable = Flowable.fromIterable(this.checkedBooks.keySet()).filter(
                    (book) -> {
                        // A book whose flag is missing counts as unchecked and is dropped from the
                        // map.
                        if (this.checkedBooks.containsKey(book)) {
                            ObservableBoolean observableBoolean = this.checkedBooks.get(book);
                            if (observableBoolean == null) {
                                this.checkedBooks.remove(book);
                                return false;
                            }
                            return observableBoolean.get();
                        }

                        return false;
                    }
            );
            // If this fails, the error is shown and nothing else changes, not even edit mode.
            booksToRemove = checkedFlowable.toList().blockingGet();
        } catch (Exception e) {
            this.view.showError();
            return;
        }

        // This clears every check flag, so booksToRemove has to be gathered first; the removal
        // then works from that list alone.
        setEditMode(false);

        // With nothing checked there is only the refresh, and no bus events are sent.
        if (booksToRemove.size() == 0) {
            this.updateFilteredDataAndNotifyView();
            return;
        }

        // Each chosen id is flagged as removing before any work starts, so the view can mark those
        // rows at once.
        Flowable.fromIterable(booksToRemove).subscribe(
                (model) -> this.removingBus.bus.accept(new Pair<>(model.getId(), true))
        );

        // Each book is removed on its own with a 30 second timeout; results are collected in one-second batches
        Observable<List<BookModel>> removedBooksObservable = Observable.fromIterable(booksToRemove).flatMap(
                (model) -> Observable.just(model).flatMapSingle(
                        (book) -> book.hasActiveReading()
                                ? this.stopConsumingBookInteractor.stopConsumingBook(model, false).toSingleDefault(book)
                                : this.mySavedBooksService.removeBook(book.getId()).toSingleDefault(book)
                ).onErrorResumeNext((Throwable error) -> {
                    // A failed book completes without emitting, so it stays listed and the rest go on.
                    Timber.e(error, "Error when removing book!", new Object[0]);
                    // This runs on an io thread, so the error dialog is posted to the main thread.
                    this.disposables.add(AndroidSchedulers.mainThread().scheduleDirect(() -> this.view.showError()));
                    return Observable.<BookModel>empty();
                }).subscribeOn(Schedulers.io()).takeUntil(Observable.timer(30L, TimeUnit.SECONDS))
        ).buffer(1L, TimeUnit.SECONDS, Schedulers.computation(), booksToRemove.size());

        // Each buffer is emitted after one second, or sooner once it holds booksToRemove.size()
        // books. An empty buffer is still emitted each second. Example: with 3 books, if 2 finish
        // within the first second, one list of 2 arrives. The third comes in a later list, or
        // never if it fails or times out.
        disposables.add(removedBooksObservable.subscribeOn(Schedulers.io()).delaySubscription(100L, TimeUnit.MILLISECONDS, Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                (removedBooks) -> {
                    // Empty one-second buffers are skipped, so the screen is not refreshed for
                    // nothing.
                    if (!removedBooks.isEmpty()) {
                        for (BookModel book : removedBooks) {
                            // A book leaves both the full list and the check map, and the refresh
                            // below then rebuilds the shown list and the checks.
                            this.myBooksList.remove(book);
                            this.checkedBooks.remove(book);
                        }

                        this.updateFilteredDataAndNotifyView();
                    }

                }, (error) -> {
                    Timber.e(error, "Error when removing books!", new Object[0]);
                    this.view.showError();
                }, () -> {
                    // On completion every chosen id is cleared from removing, including books that
                    // failed and stay listed.
                    Flowable.fromIterable(booksToRemove).subscribe((model) -> {
                        this.removingBus.bus.accept(new Pair<>(model.getId(), false));
                    });
                    this.updateFilteredDataAndNotifyView();
                }
        ));
    }

    /**
     * Acts only on a real change. Turning edit mode off clears the checks before the view is told.
     */
    public final void setEditMode(boolean editMode) {
        if (editMode != this.mEditMode) {
            this.mEditMode = editMode;
            if (!this.mEditMode) {
                this.clearCheckedBooks();
            }

            this.view.setEditMode(this.mEditMode);
        }
    }

    /**
     * Compares by reference, so passing the same predicate again does nothing, while a new
     * instance with the same logic rebuilds the list. Every check is cleared, so none carries over
     * to the new list.
     */
    public void setFiltering(Predicate<BookModel> predicate) {
        if (this.myBooksFilter != predicate) {
            this.myBooksFilter = predicate;
            this.updateProcessedMyBooksList();
            this.updateBookCheckers();
            this.clearCheckedBooks();
            this.view.setCheckedItemsAndShowData(this.checkedBooks, this.processedMyBooksList);
        }

    }

    /**
     * Works like setFiltering by reference, and also scrolls to the top because the order has
     * changed.
     */
    public void setSorting(Comparator<BookModel> comparator) {
        if (this.myBooksSorting != comparator) {
            this.myBooksSorting = comparator;
            this.updateProcessedMyBooksList();
            this.updateBookCheckers();
            this.clearCheckedBooks();
            this.view.setCheckedItemsAndShowData(this.checkedBooks, this.processedMyBooksList);
            this.view.scrollToTop();
        }

    }

    /**
     * The stream is built once and reused until it is disposed. The seed HashMap is created once
     * here, and the accumulator changes and emits that same map. Example: (7,true) then (7,false)
     * emits {7=true} and then {7=false}.
     */
    public void subscribe() {
        MyBooksContract$View view = this.view;
        if (this.removingObservable == null) {
            Relay<Pair<Integer, Boolean>> bus = this.removingBus.bus;
            Callable<Map<Integer, Boolean>> callable = Functions.justCallable(new HashMap<>());
            // Accumulates the removing state per book id
            BiFunction<Map<Integer, Boolean>, Pair<Integer, Boolean>, Map<Integer, Boolean>> accumulator = (removing, pair) -> {
                removing.put(pair.first, pair.second);
                return removing;
            };
            // ReplayingShare shares one upstream and replays the latest map to a view that
            // subscribes later.
            this.removingObservable = bus.scanWith(callable, accumulator).subscribeOn(Schedulers.trampoline()).doOnDispose(() -> {
                this.removingObservable = null;
            }).compose(ReplayingShare.<Map<Integer, Boolean>>instance());
        }

        view.setRemovingObservable(this.removingObservable);
    }

    /**
     * clear disposes pending loads and removals but, unlike dispose, leaves the container usable,
     * so a later loadData or removal can still add to it.
     */
    public void unsubscribe() {
        this.disposables.clear();
    }

    /**
     * The map is keyed by the full list, not the filtered one, so hidden books keep their flags.
     * Because the flags are new objects, the caller has to send the new map to the view.
     */
    public final void updateBookCheckers() {
        if (this.checkedBooks == null) {
            this.checkedBooks = new HashMap<>();
            for (BookModel bookModel : this.myBooksList) {
                this.checkedBooks.put(bookModel, new ObservableBoolean(false));
            }

        } else {
            HashMap<BookModel, ObservableBoolean> hashMap = new HashMap<>();
            for (BookModel bookModel : this.myBooksList) {
                // A book checked before and still present stays checked. New books start
                // unchecked, and removed books drop out of the map.
                boolean enabled = this.checkedBooks.containsKey(bookModel) && this.checkedBooks.get(bookModel).get();
                hashMap.put(bookModel, new ObservableBoolean(enabled));
            }

            this.checkedBooks = hashMap;
        }
    }

    /**
     * The order matters: the shown list comes first, then the checks are rebuilt for the current
     * books, and only then is the checked count taken from them.
     */
    public final void updateFilteredDataAndNotifyView() {
        this.updateProcessedMyBooksList();
        this.updateBookCheckers();
        this.updateRemoveCheckedItems();
        this.view.setTotalBooksLength(this.myBooksList.size());
        this.view.setCheckedItemsAndShowData(this.checkedBooks, this.processedMyBooksList);
    }

    public final void updateProcessedMyBooksList() {
        if (this.myBooksList != null) {
            this.processedMyBooksList = new ArrayList<>(this.myBooksList);
            if (this.myBooksFilter != null) {
                // Collections2.filter gives a lazy view, so it is copied into an ArrayList that
                // the sort below can reorder.
                this.processedMyBooksList = new ArrayList<>(Collections2.filter(this.processedMyBooksList, this.myBooksFilter));
            }

            if (this.myBooksSorting != null) {
                Collections.sort(this.processedMyBooksList, this.myBooksSorting);
            }

        }
    }

    /**
     * Counts the set flags across all books, including books that the filter hides. Example: with
     * 2 of 5 books checked, the count sent to the view is 2.
     */
    public final void updateRemoveCheckedItems() {
        int items = 0;

        for (ObservableBoolean checked : this.checkedBooks.values()) {
            items = items + (checked.get() ? 1 : 0);
        }

        this.view.setRemoveCheckedItemsCount(items);
    }
}
