/*
 * Supplies a SyncInteractor wired to progress, user info and market update services, a disapproved
 * downloads manager and WorkManager. Each call to get first resolves the five providers into
 * locals, in field order, and then builds a new interactor from them.
 */
package com.jalvolin.android.di.dagger.module;

import androidx.work.WorkManager;

import com.jalvolin.android.domain.api.interactor.SyncInteractor;
import com.jalvolin.android.domain.market.MarketUpdateService;
import com.jalvolin.android.domain.progress.ProgressService;
import com.jalvolin.android.domain.userinfo.UserInfoService;
import com.jalvolin.domain.manager.DisapprovedDownloadsManager;

import javax.inject.Provider;

public final class InteractorModule_SyncInteractorFactory implements Provider<SyncInteractor> {
  public final InteractorModule module;

  public final Provider<ProgressService> progressServiceProvider;

  public final Provider<UserInfoService> userInfoServiceProvider;

  public final Provider<MarketUpdateService> marketUpdateServiceProvider;

  public final Provider<DisapprovedDownloadsManager> disapprovedDownloadsManagerProvider;

  public final Provider<WorkManager> workManagerProvider;

  public InteractorModule_SyncInteractorFactory(InteractorModule module,
      Provider<ProgressService> progressServiceProvider,
      Provider<UserInfoService> userInfoServiceProvider,
      Provider<MarketUpdateService> marketUpdateServiceProvider,
      Provider<DisapprovedDownloadsManager> disapprovedDownloadsManagerProvider,
      Provider<WorkManager> workManagerProvider) {
    this.module = module;
    this.progressServiceProvider = progressServiceProvider;
    this.userInfoServiceProvider = userInfoServiceProvider;
    this.marketUpdateServiceProvider = marketUpdateServiceProvider;
    this.disapprovedDownloadsManagerProvider = disapprovedDownloadsManagerProvider;
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public SyncInteractor get() {
    // Providers are resolved in field order, which differs from the constructor's argument order.
    // Resolving them into locals first keeps that resolution order fixed, however the constructor
    // arguments are arranged.
    ProgressService progressService = progressServiceProvider.get();
    UserInfoService userInfoService = userInfoServiceProvider.get();
    MarketUpdateService marketUpdateService = marketUpdateServiceProvider.get();
    DisapprovedDownloadsManager disapprovedDownloadsManager = disapprovedDownloadsManagerProvider.get();
    WorkManager workManager = workManagerProvider.get();
    // WorkManager goes fourth and the disapproved downloads manager fifth, the reverse of their
    // field order. Their types differ, so swapping them would fail to compile rather than silently
    // mix them up.
    return new SyncInteractor(progressService, userInfoService, marketUpdateService, workManager, disapprovedDownloadsManager);
  }
}
