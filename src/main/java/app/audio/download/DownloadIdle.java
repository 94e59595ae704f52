/*
 * ComposeUtils subclass with no data; one shared instance, INSTANCE.
 */
package app.audio.download;

import app.ui.ComposeUtils;

public final class DownloadIdle extends ComposeUtils {
    public static final DownloadIdle INSTANCE = new DownloadIdle();
}
