/*
 * Two field-less instances, FIRST and SECOND, distinguishable only by identity.
 */
package app.audio.download;

import app.ui.ComposeUtils;

public final class DownloadStatus extends ComposeUtils {
    public static final DownloadStatus FIRST = new DownloadStatus();
    public static final DownloadStatus SECOND = new DownloadStatus();
}
