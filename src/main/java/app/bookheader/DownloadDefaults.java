/*
 * Shared constant defaults for a book header: an empty cover, an action button in the
 * not-downloaded state, and a default configuration for the consume buttons.
 */
package app.bookheader;

import com.jalvolin.android.bookheader.ActionButtonData;
import com.jalvolin.android.bookheader.CoverData;
import com.jalvolin.android.bookheader.HeaderDownloadStatus;

public abstract class DownloadDefaults {
    public static final CoverData EMPTY_DOWNLOAD = new CoverData(null, false, null, null, false, null);
    public static final ActionButtonData NOT_DOWNLOADED_STATE = new ActionButtonData(false, HeaderDownloadStatus.NotDownloaded, false, null);

    /**
     * Four boolean flags follow the two leading true flags, and the last argument is null.
     */
    public static final ConsumeButtonsData DEFAULT_CONFIG = new ConsumeButtonsData(true, true, false, false, false, null);

}
