/*
 * Exposes a DownloadManagerImpl through the DownloadManagerProvider type.
 */
package app.download6

import app.audio.download.DownloadManagerProvider
import app.download.DownloadManagerImpl

class DownloadManagerHolder(val downloadManager: DownloadManagerImpl) : DownloadManagerProvider {
}
