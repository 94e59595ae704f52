/*
 * Assembles a DetailsCoverHeaderPresenter for the book whose id the DetailsCoverHeaderModule
 * holds. It combines ten injected providers with three module values: bookId, view and
 * fullScreenCoverHelper. The constructor just records the providers. Resolution happens inside
 * get, which pulls one instance from every provider and then calls the presenter constructor. Each
 * get call builds a separate presenter, and all ten providers are queried again each time. Unlike
 * the currently-reading factory, this one takes a GetBookInteractor for a fixed book id and no
 * DataSyncService.
 */
package com.jalvolin.android.coverheader.di;

import com.jalvolin.android.common.download.DownloadManagerFacade;
import com.jalvolin.android.common.navigation.BBNavigation;
import com.jalvolin.android.coverheader.DetailsCoverHeaderPresenter;
import com.jalvolin.android.coverheader.WarningDialogHelper;
import com.jalvolin.android.domain.api.interactor.AuthInteractor;
import com.jalvolin.android.domain.api.interactor.GetBookInteractor;
import com.jalvolin.android.domain.api.interactor.SaveBookInteractor;
import com.jalvolin.android.domain.api.interactor.StopConsumingBookInteractor;
import com.jalvolin.android.domain.download.service.DownloadService;
import com.jalvolin.audioplayer.client.AudioPlayer;
import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetailsCoverHeaderModule_ProvideDetailsPresenterFactory
    implements Factory<DetailsCoverHeaderPresenter> {
  /**
   * Source of bookId, view and fullScreenCoverHelper; the module's activity is not read here.
   */
  public final DetailsCoverHeaderModule module;

  public final Provider<SaveBookInteractor> saveBookInteractorProvider;

  public final Provider<GetBookInteractor> interactorProvider;

  public final Provider<DownloadService> downloadServiceProvider;

  /**
   * This field and the next share the type Provider<WarningDialogHelper>, so only their position
   * in the constructor separates them. Exchanging the two arguments would compile but attach each
   * dialog's strings to the other action.
   */
  public final Provider<WarningDialogHelper> myBooksWarningDialogHelperProvider;

  public final Provider<WarningDialogHelper> downloadWarningDialogHelperProvider;

  public final Provider<AuthInteractor> authInteractorProvider;

  public final Provider<DownloadManagerFacade> downloadManagerProvider;

  public final Provider<BBNavigation> navigationProvider;

  public final Provider<AudioPlayer> audioPlayerProvider;

  public final Provider<StopConsumingBookInteractor> stopConsumingBookInteractorProvider;

  public DetailsCoverHeaderModule_ProvideDetailsPresenterFactory(
      DetailsCoverHeaderModule module,
      Provider<SaveBookInteractor> saveBookInteractorProvider,
      Provider<GetBookInteractor> interactorProvider,
      Provider<DownloadService> downloadServiceProvider,
      Provider<WarningDialogHelper> myBooksWarningDialogHelperProvider,
      Provider<WarningDialogHelper> downloadWarningDialogHelperProvider,
      Provider<AuthInteractor> authInteractorProvider,
      Provider<DownloadManagerFacade> downloadManagerProvider,
      Provider<BBNavigation> navigationProvider,
      Provider<AudioPlayer> audioPlayerProvider,
      Provider<StopConsumingBookInteractor> stopConsumingBookInteractorProvider) {
    this.module = module;
    this.saveBookInteractorProvider = saveBookInteractorProvider;
    this.interactorProvider = interactorProvider;
    this.downloadServiceProvider = downloadServiceProvider;
    this.myBooksWarningDialogHelperProvider = myBooksWarningDialogHelperProvider;
    this.downloadWarningDialogHelperProvider = downloadWarningDialogHelperProvider;
    this.authInteractorProvider = authInteractorProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.navigationProvider = navigationProvider;
    this.audioPlayerProvider = audioPlayerProvider;
    this.stopConsumingBookInteractorProvider = stopConsumingBookInteractorProvider;
  }

  @Override
  public DetailsCoverHeaderPresenter get() {
    // Every dependency is fetched before the presenter exists, in field order starting with
    // saveBookInteractor. An exception from any provider, such as a null rejected by a component
    // wrapper, aborts get without building anything.
    SaveBookInteractor saveBookInteractor = saveBookInteractorProvider.get();
    GetBookInteractor interactor = interactorProvider.get();
    DownloadService downloadService = downloadServiceProvider.get();
    WarningDialogHelper myBooksWarningDialogHelper = myBooksWarningDialogHelperProvider.get();
    WarningDialogHelper downloadWarningDialogHelper = downloadWarningDialogHelperProvider.get();
    AuthInteractor authInteractor = authInteractorProvider.get();
    DownloadManagerFacade downloadManager = downloadManagerProvider.get();
    BBNavigation navigation = navigationProvider.get();
    AudioPlayer audioPlayer = audioPlayerProvider.get();
    StopConsumingBookInteractor stopConsumingBookInteractor = stopConsumingBookInteractorProvider.get();
    // The constructor order differs from the fetch order. bookId comes first, interactor precedes
    // view and saveBookInteractor, and authInteractor follows the two dialog helpers. All three
    // module values are read at this point, so a view assigned to the module after the factory was
    // created is the one passed in.
    DetailsCoverHeaderPresenter presenter = new DetailsCoverHeaderPresenter(
        module.bookId,
        interactor,
        module.view,
        downloadService,
        saveBookInteractor,
        myBooksWarningDialogHelper,
        downloadWarningDialogHelper,
        authInteractor,
        downloadManager,
        navigation,
        audioPlayer,
        module.fullScreenCoverHelper,
        stopConsumingBookInteractor);
    Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
