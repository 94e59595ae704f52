/*
 * Builds the download DAO by creating a Room database of type DownloadFileDatabase over the file
 * "download_files.db" and returning its downloadDao(). Every get() call runs the builder again, so
 * each call yields a DAO from a separate database instance over the same file.
 */
package com.jalvolin.android.di.dagger.module;

import android.content.Context;
import androidx.room.Room;
import com.jalvolin.downloadmanager.db.DownloadDao;
import com.jalvolin.downloadmanager.db.DownloadFileDatabase;
import java.util.Objects;
import javax.inject.Provider;

public final class DownloadManagerModule_DownloadDaoFactory implements Provider {
  public final DownloadManagerModule module;

  public final Provider<Context> contextProvider;

  public DownloadManagerModule_DownloadDaoFactory(DownloadManagerModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    Context context = contextProvider.get();
    // The file name fixes where download rows are stored; changing it makes existing rows
    // unreachable because Room would use a different file.
    DownloadFileDatabase database = Room.databaseBuilder(context, DownloadFileDatabase.class, "download_files.db")
        .build();
    DownloadDao dao = database.downloadDao();
    // A null DAO fails here with a NullPointerException carrying this message instead of reaching
    // dependents.
    return Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
  }
}
