/*
 * Holds one DownloadLocalDataSource, set in the constructor and never reassigned.
 */
package app.download;

import persistence.DownloadLocalDataSource;

public final class DownloadStore {
    public final DownloadLocalDataSource store;

    public DownloadStore(DownloadLocalDataSource store) {
        this.store = store;
    }
}
