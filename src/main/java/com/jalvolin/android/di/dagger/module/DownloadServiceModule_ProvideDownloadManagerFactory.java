/*
 * Creates the download manager facade for Dagger. get() starts a dedicated HandlerThread and
 * builds a DownloadManager from the application, a handler on that thread's looper and a handler
 * on the main looper. It then wraps that manager, together with the application, in a
 * DownloadManagerFacade.
 */
package com.jalvolin.android.di.dagger.module;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.jalvolin.android.JalvoLinApplication;
import com.jalvolin.android.common.download.DownloadManager;
import com.jalvolin.android.common.download.DownloadManagerFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadServiceModule_ProvideDownloadManagerFactory implements Factory<DownloadManagerFacade> {
  public final DownloadServiceModule module;

  public final Provider<JalvoLinApplication> appProvider;

  public DownloadServiceModule_ProvideDownloadManagerFactory(DownloadServiceModule module,
      Provider<JalvoLinApplication> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public DownloadManagerFacade get() {
    JalvoLinApplication application = appProvider.get();
    // Downloads run on their own looper thread; results are delivered on the main looper.
    HandlerThread thread = new HandlerThread("Downloads", 4);
    // getLooper() returns null for a thread that was never started, so start() has to come first;
    // every get() call starts one more thread.
    thread.start();
    DownloadManagerFacade facade = new DownloadManagerFacade(new DownloadManager(application,
        new Handler(thread.getLooper()), new Handler(Looper.getMainLooper())), application);
    return Preconditions.checkNotNull(facade, "Cannot return null from a non-@Nullable @Provides method");
  }
}
