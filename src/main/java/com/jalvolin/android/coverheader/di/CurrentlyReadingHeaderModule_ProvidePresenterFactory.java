/*
 * Assembles a CurrentlyReadingCoverHeaderPresenter from eleven injected providers plus the view
 * held by a CurrentlyReadingHeaderModule. The constructor only stores the providers, and nothing
 * is resolved until get runs. get pulls one instance from every provider and passes them, together
 * with module.view, into the presenter constructor. Each get call therefore builds a new presenter
 * and queries every provider again, so whether collaborators are shared between presenters depends
 * on the providers passed in, not on this class.
 */
package com.jalvolin.android.coverheader.di;

import com.jalvolin.android.api.DataSyncService;
import com.jalvolin.android.common.download.DownloadManagerFacade;
import com.jalvolin.android.common.navigation.BBNavigation;
import com.jalvolin.android.coverheader.CurrentlyReadingCoverHeaderPresenter;
import com.jalvolin.android.coverheader.WarningDialogHelper;
import com.jalvolin.android.domain.api.interactor.AuthInteractor;
import com.jalvolin.android.domain.api.interactor.GetCurrentlyReadingBookInteractor;
import com.jalvolin.android.domain.api.interactor.SaveBookInteractor;
import com.jalvolin.android.domain.api.interactor.StopConsumingBookInteractor;
import com.jalvolin.android.domain.download.service.DownloadService;
import com.jalvolin.audioplayer.client.AudioPlayer;
import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CurrentlyReadingHeaderModule_ProvidePresenterFactory
    implements Factory<CurrentlyReadingCoverHeaderPresenter> {
  /**
   * Used only for its view; this factory never reads the module's activity.
   */
  public final CurrentlyReadingHeaderModule module;

  public final Provider<GetCurrentlyReadingBookInteractor> bookInteractorProvider;

  public final Provider<DownloadService> downloadServiceProvider;

  public final Provider<SaveBookInteractor> saveBookInteractorProvider;

  /**
   * This field and the next have the same type, Provider<WarningDialogHelper>, so only their
   * constructor position tells them apart. Swapping the two arguments still compiles but hands the
   * presenter each dialog in the other's place.
   */
  public final Provider<WarningDialogHelper> removeMyBookWarningDialogHelperProvider;

  public final Provider<WarningDialogHelper> removeDownloadDialogWarningHelperProvider;

  public final Provider<AuthInteractor> authInteractorProvider;

  public final Provider<DownloadManagerFacade> downloadManagerProvider;

  public final Provider<BBNavigation> navigationProvider;

  public final Provider<AudioPlayer> audioPlayerProvider;

  public final Provider<DataSyncService> syncServiceProvider;

  public final Provider<StopConsumingBookInteractor> stopConsumingBookInteractorProvider;

  public CurrentlyReadingHeaderModule_ProvidePresenterFactory(
      CurrentlyReadingHeaderModule module,
      Provider<GetCurrentlyReadingBookInteractor> bookInteractorProvider,
      Provider<DownloadService> downloadServiceProvider,
      Provider<SaveBookInteractor> saveBookInteractorProvider,
      Provider<WarningDialogHelper> removeMyBookWarningDialogHelperProvider,
      Provider<WarningDialogHelper> removeDownloadDialogWarningHelperProvider,
      Provider<AuthInteractor> authInteractorProvider,
      Provider<DownloadManagerFacade> downloadManagerProvider,
      Provider<BBNavigation> navigationProvider,
      Provider<AudioPlayer> audioPlayerProvider,
      Provider<DataSyncService> syncServiceProvider,
      Provider<StopConsumingBookInteractor> stopConsumingBookInteractorProvider) {
    this.module = module;
    this.bookInteractorProvider = bookInteractorProvider;
    this.downloadServiceProvider = downloadServiceProvider;
    this.saveBookInteractorProvider = saveBookInteractorProvider;
    this.removeMyBookWarningDialogHelperProvider = removeMyBookWarningDialogHelperProvider;
    this.removeDownloadDialogWarningHelperProvider = removeDownloadDialogWarningHelperProvider;
    this.authInteractorProvider = authInteractorProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.navigationProvider = navigationProvider;
    this.audioPlayerProvider = audioPlayerProvider;
    this.syncServiceProvider = syncServiceProvider;
    this.stopConsumingBookInteractorProvider = stopConsumingBookInteractorProvider;
  }

  @Override
  public CurrentlyReadingCoverHeaderPresenter get() {
    // Every dependency is resolved before the presenter is constructed, one provider at a time in
    // field order. If any provider throws, for example a component method returning null, no
    // presenter is built and the exception propagates out of get.
    GetCurrentlyReadingBookInteractor bookInteractor = bookInteractorProvider.get();
    DownloadService downloadService = downloadServiceProvider.get();
    SaveBookInteractor saveBookInteractor = saveBookInteractorProvider.get();
    WarningDialogHelper removeMyBookWarningDialogHelper = removeMyBookWarningDialogHelperProvider.get();
    WarningDialogHelper removeDownloadDialogWarningHelper =
        removeDownloadDialogWarningHelperProvider.get();
    AuthInteractor authInteractor = authInteractorProvider.get();
    DownloadManagerFacade downloadManager = downloadManagerProvider.get();
    BBNavigation navigation = navigationProvider.get();
    AudioPlayer audioPlayer = audioPlayerProvider.get();
    DataSyncService syncService = syncServiceProvider.get();
    StopConsumingBookInteractor stopConsumingBookInteractor = stopConsumingBookInteractorProvider.get();
    // The argument order follows the presenter constructor, not the field order. module.view is
    // passed second, and authInteractor follows the two dialog helpers rather than preceding them.
    // module.view is read at this moment, not when the factory was created, so a view assigned to
    // the non-final module field in between is the one the presenter receives.
    CurrentlyReadingCoverHeaderPresenter presenter = new CurrentlyReadingCoverHeaderPresenter(
        bookInteractor,
        module.view,
        downloadService,
        saveBookInteractor,
        authInteractor,
        removeMyBookWarningDialogHelper,
        removeDownloadDialogWarningHelper,
        downloadManager,
        navigation,
        audioPlayer,
        syncService,
        stopConsumingBookInteractor);
    Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
