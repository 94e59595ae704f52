/*
 * Binds DownloadedEditionsService to a DbDownloadedEditionsService backed by a DatabaseHelper and
 * a DownloadManagerFacade. get() pulls the database helper first, then the facade, and passes both
 * to the constructor.
 */
package com.jalvolin.android.di.dagger.module;

import com.jalvolin.android.api.db.DatabaseHelper;
import com.jalvolin.android.common.download.DownloadManagerFacade;
import com.jalvolin.android.domain.api.impl.DbDownloadedEditionsService;
import com.jalvolin.android.domain.download.service.DownloadedEditionsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadedEditionsModule_ProvideDownloadedEditionServiceFactory implements Factory<DownloadedEditionsService> {
  public final DownloadedEditionsModule module;

  public final Provider<DatabaseHelper> dbProvider;

  public final Provider<DownloadManagerFacade> dmProvider;

  public DownloadedEditionsModule_ProvideDownloadedEditionServiceFactory(
      DownloadedEditionsModule module, Provider<DatabaseHelper> dbProvider,
      Provider<DownloadManagerFacade> dmProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
    this.dmProvider = dmProvider;
  }

  @Override
  public DownloadedEditionsService get() {
    // Each call yields a new DbDownloadedEditionsService; the helper and facade it receives are
    // whatever instances their providers return at that moment.
    DbDownloadedEditionsService service = new DbDownloadedEditionsService(dbProvider.get(), dmProvider.get());
    return Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
  }
}
