/*
 * Builds ReactiveDownloadService instances for Dagger from a download manager facade and a
 * downloaded-editions service. get() pulls both dependencies from their providers on every call
 * and constructs a new service. Whether those dependencies are shared therefore depends on the
 * providers. create wraps providers in a factory, and newInstance builds a service straight from
 * ready instances.
 */
package com.jalvolin.android.domain.api.impl;

import com.jalvolin.android.common.download.DownloadManagerFacade;
import com.jalvolin.android.domain.download.service.DownloadedEditionsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReactiveDownloadService_Factory implements Factory<ReactiveDownloadService> {
    public final Provider<DownloadManagerFacade> downloadManagerProvider;
    public final Provider<DownloadedEditionsService> downloadedEditionsServiceProvider;

    public ReactiveDownloadService_Factory(Provider<DownloadManagerFacade> downloadManagerProvider,
                                           Provider<DownloadedEditionsService> downloadedEditionsServiceProvider) {
        this.downloadManagerProvider = downloadManagerProvider;
        this.downloadedEditionsServiceProvider = downloadedEditionsServiceProvider;
    }

    @Override
    public ReactiveDownloadService get() {
        // Each call creates a new service; the providers decide whether the dependencies passed in
        // are new or shared.
        return new ReactiveDownloadService(downloadManagerProvider.get(), downloadedEditionsServiceProvider.get());
    }

    public static ReactiveDownloadService_Factory create(Provider<DownloadManagerFacade> downloadManagerProvider,
                                                         Provider<DownloadedEditionsService> downloadedEditionsServiceProvider) {
        return new ReactiveDownloadService_Factory(downloadManagerProvider, downloadedEditionsServiceProvider);
    }

    public static ReactiveDownloadService newInstance(DownloadManagerFacade downloadManager,
                                                      DownloadedEditionsService downloadedEditionsService) {
        // Bypasses the providers and uses the given instances as they are.
        return new ReactiveDownloadService(downloadManager, downloadedEditionsService);
    }
}
