/*
 * Drives the book-details screen. On subscribe it shows loading, streams the book from storage and
 * the API into the view, and separately loads related readings as content items. The latest
 * emitted book is kept in bookModel, which the click handlers read. Grade and series actions do
 * nothing until a book has arrived. Both streams go into one CompositeDisposable that unsubscribe
 * clears; the rating save in newUserGrade is not added to it.
 */
package com.jalvolin.android.bookdetails;

import com.jalvolin.android.R;
import com.jalvolin.android.api.model.BookModel;
import com.jalvolin.android.di.dagger.module.ResourceFacade;
import com.jalvolin.android.domain.api.interactor.GetBookInteractor;
import com.jalvolin.android.domain.api.interactor.RelatedReadingsInteractor;
import com.jalvolin.android.domain.content.model.ContentItem;
import com.jalvolin.android.domain.contributor.model.Contributor;
import com.jalvolin.android.domain.ratings.service.MyRatingsService;
import com.jalvolin.android.domain.tracking.TrackingEvent;
import com.jalvolin.android.domain.tracking.TrackingManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class BookDetailsPresenter implements BookDetailsContract$Presenter {

    public BookDetailsContract$View view;
    public MyRatingsService ratingsService;
    public GetBookInteractor getBookInteractor;
    public RelatedReadingsInteractor relatedReadingsInteractor;
    public ResourceFacade resourceFacade;
    public int bookId;
    public BookModel bookModel;

    /**
     * Reused across subscribe and unsubscribe cycles: clear disposes the current subscriptions but
     * leaves the container usable for the next subscribe.
     */
    public CompositeDisposable disposables;

    public BookDetailsPresenter(
            int bookId,
            BookDetailsContract$View view,
            MyRatingsService myRatingsService,
            GetBookInteractor getBookInteractor,
            RelatedReadingsInteractor relatedReadingsInteractor,
            ResourceFacade resourceFacade
    ) {
        this.bookId = bookId;
        this.ratingsService = myRatingsService;
        this.getBookInteractor = getBookInteractor;
        this.relatedReadingsInteractor = relatedReadingsInteractor;
        this.view = view;
        this.resourceFacade = resourceFacade;
        disposables = new CompositeDisposable();
    }

    /**
     * Turns the related list into at most one ContentItem of type BookRelatedReadings, which
     * carries the list's links and a title from a string resource. A null or empty list, or an
     * error, sends the view an empty item list rather than no call.
     */
    private void loadRelatedReadings() {
        disposables.add(this.relatedReadingsInteractor.getBookList(bookId)
                .map(bookList -> {
                    List<ContentItem> items = new ArrayList<>();
                    if (bookList != null && bookList.getCount() > 0) {
                        ContentItem contentItem = new ContentItem();
                        // The item id is the book id, not an id of the related list.
                        contentItem.setId(bookId);
                        contentItem.setTitle(resourceFacade.getString(R.string.general_others_also_listen_to));
                        contentItem.setType("BookRelatedReadings");
                        contentItem.setLinks(bookList.getHalLinks());
                        items.add(contentItem);
                    }
                    return items;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        items -> view.showContentAdapter(items),
                        e -> view.showContentAdapter(new ArrayList<>())
                )
        );
    }

    @Override
    public void subscribe() {

        view.showLoading();

        // Each emitted book replaces bookModel and refreshes the view. The error screen appears
        // only if the stream completes or fails without any book.
        disposables.add(getBookInteractor.getBookFromStorageAndApi(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bookModel -> {
                            view.hideLoading();
                            // Stored before update so the click handlers act on the book the view
                            // shows. A later emission, such as API data after a stored copy,
                            // overwrites it.
                            this.bookModel = bookModel;
                            view.update(bookModel);
                        },
                        e -> {
                            view.hideLoading();
                            // An error hides loading and logs; showError is called only if no
                            // book was emitted before it.
                            Timber.e(e, "error loading book: bookId=%s", bookId);
                            if (this.bookModel == null) {
                                view.showError();
                            }
                        },
                        () -> {
                            view.hideLoading();
                            if (this.bookModel == null) {
                                view.showError();
                            }
                        }));

        // Started right after the book stream and does not wait for it.
        loadRelatedReadings();
    }


    @Override
    public void unsubscribe() {
        disposables.clear();
    }

    @Override
    public void contributorClicked(Contributor contributor) {
        // A contributor without a books URL is ignored entirely: nothing is tracked and nothing is
        // opened.
        if (contributor == null || contributor.getBooksUrl() == null) {
            return;
        }

        String category;
        switch (contributor.getRole()) {
            case "bb-author":
                category = "browse_author";
                break;
            case "bb-narrator":
                category = "browse_narrator";
                break;
            case "bb-translator":
                category = "browse_translator";
                break;
            // Any other role, for example bb-editor, gets an empty tracking category but still
            // opens the contributor.
            default:
                category = "";
        }

        // Tracking needs the book's id and progress, so it is skipped before a book has loaded;
        // the contributor is still shown below.
        if (bookModel != null) {
            TrackingManager.sendUserEvent(new TrackingEvent()
                    .setSource("BookDetailsMetaData")
                    .setCategory(category)
                    .setAction(contributor.getDisplayName())
                    .setLabel(Integer.toString(bookModel.getId()))
                    .setValue(bookModel.getProgressPercentage()));
        }

        view.showContributor(contributor);
    }

    @Override
    public void newUserGrade(int newUserGrade) {
        // The local book and the view are updated first, then the grade is saved. The save ignores
        // errors and is not held in disposables, so unsubscribe does not cancel it, and after a
        // failed save the view keeps the new grade.
        if (bookModel == null) return;
        bookModel.setUserRating(newUserGrade);
        bookModel = bookModel;
        view.update(bookModel);
        ratingsService.updateUserRatingCompletable(bookId, newUserGrade)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorComplete()
                .subscribe();
    }

    @Override
    public void gradeClicked() {
        if (bookModel == null) return;
        // Gives the dialog the user's own grade and the overall float grade as its starting state.
        view.showGradeDialog(bookModel.getUserGrade(), bookModel.getGrade());
    }

    @Override
    public void seriesClicked() {
        if (bookModel == null) return;
        if (bookModel != null) {
            TrackingManager.sendUserEvent(new TrackingEvent()
                    .setSource("BookDetails")
                    .setCategory("browse_series")
                    .setAction(bookModel.getSeriesId() + "")
                    .setLabel(bookModel.getId() + ""));
        }
        // The series screen gets the book's cover as its image.
        view.showSeries(bookModel.getSeriesId(), bookModel.getSeriesName(), bookModel.getCover());
    }

    @Override
    public void showMoreClicked() {
        // Toggles from the view's current state, so the presenter keeps no expanded flag of its
        // own.
        if (view.isDescriptionExpanded()) {
            view.collapseDescription();
        } else {
            view.expandDescription();
        }
    }

}
