/*
 * Gives Dagger a DownloadedFilesLegacyMigration built on a Context: each get() takes the context
 * from its provider and constructs a fresh migration object around it.
 */
package com.jalvolin.android.di.dagger.module;

import android.content.Context;

import com.jalvolin.downloadmanager.utils.DownloadedFilesLegacyMigration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadManagerModule_GetDownloadFileUtilsFactory implements Factory<DownloadedFilesLegacyMigration> {
  public final DownloadManagerModule module;

  public final Provider<Context> contextProvider;

  public DownloadManagerModule_GetDownloadFileUtilsFactory(DownloadManagerModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DownloadedFilesLegacyMigration get() {
    // Nothing is cached here, so two get() calls yield two separate instances sharing whatever
    // context the provider returns.
    DownloadedFilesLegacyMigration migration = new DownloadedFilesLegacyMigration(contextProvider.get());
    return Preconditions.checkNotNull(migration, "Cannot return null from a non-@Nullable @Provides method");
  }
}
