/*
 * Drives the cover header for the book the user is currently reading, reusing the shared
 * CoverHeaderPresenter handling. loadData fetches the current book on an io thread and delivers it
 * to update on the main thread. An error shows the empty view unless a data sync is running.
 * Removing a book triggers a reload, and a cover tap opens the loaded book's details.
 */
package com.jalvolin.android.coverheader;

import com.jalvolin.android.api.DataSyncService;
import com.jalvolin.android.api.model.BookModel;
import com.jalvolin.android.common.download.DownloadManagerFacade;
import com.jalvolin.android.common.navigation.BBNavigation;
import com.jalvolin.android.domain.api.interactor.AuthInteractor;
import com.jalvolin.android.domain.api.interactor.GetCurrentlyReadingBookInteractor;
import com.jalvolin.android.domain.api.interactor.SaveBookInteractor;
import com.jalvolin.android.domain.api.interactor.StopConsumingBookInteractor;
import com.jalvolin.android.domain.download.service.DownloadService;
import com.jalvolin.audioplayer.client.AudioPlayer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CurrentlyReadingCoverHeaderPresenter extends CoverHeaderPresenter {

  public GetCurrentlyReadingBookInteractor bookInteractor;

  public DataSyncService syncService;

  public CurrentlyReadingCoverHeaderPresenter(
      GetCurrentlyReadingBookInteractor bookInteractor,
      CoverHeaderContract$View view,
      DownloadService downloadService,
      SaveBookInteractor saveInteractor,
      AuthInteractor authInteractor,
      WarningDialogHelper downloadWarningDialogHelper,
      WarningDialogHelper confirmRemoveDialogHelper,
      DownloadManagerFacade downloadManagerFacade,
      BBNavigation navigation,
      AudioPlayer audioPlayer,
      DataSyncService syncService,
      StopConsumingBookInteractor stopConsumingBookInteractor) {
    super(
        view,
        downloadService,
        saveInteractor,
        downloadWarningDialogHelper,
        confirmRemoveDialogHelper,
        authInteractor,
        downloadManagerFacade,
        navigation,
        audioPlayer,
        stopConsumingBookInteractor);
    this.bookInteractor = bookInteractor;
    this.syncService = syncService;
  }

  @Override
  public void coverImageClicked() {
    // Taps made before a book has loaded, or during a reload, are ignored because bookModel is
    // null at those times.
    if (bookModel == null) {
      return;
    }

    navigation.showBookDetails(bookModel.getId());
  }

  @Override
  public void loadData() {
    // The loading view appears only when no book is shown yet. On a reload the old cover stays
    // visible while bookModel is cleared, so taps are ignored until the new result arrives.
    if (bookModel == null) {
      view.showLoadingView();
    }
    bookModel = null;
    disposables.add(
        bookInteractor
            .getCurrentlyReadingBookSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                this::update,
                error -> {
                 // If a sync is running, a failure leaves the view unchanged; a failure outside a
                 // sync shows the empty view.
                 if (!syncService.isSyncing())
                  view.showEmptyView();
                }));
  }

  @Override
  public void bookWasRemoved(BookModel bookModel) {
    // The base removal handling runs first, then the current book is fetched again.
    super.bookWasRemoved(bookModel);
    loadData();
  }
}
