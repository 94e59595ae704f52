/*
 * Contract through which the component injects a DownloadEditionsDialog's members.
 */
package com.jalvolin.contextmenu.downloadeditionsdialog;

public interface DownloadEditionsDialog_GeneratedInjector {
    void injectDownloadEditionsDialog(DownloadEditionsDialog downloadEditionsDialog);
}
