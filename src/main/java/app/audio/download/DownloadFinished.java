/*
 * Stateless DownloadEvent with one shared instance, INSTANCE.
 */
package app.audio.download;

public final class DownloadFinished extends DownloadEvent {
    public static final DownloadFinished INSTANCE = new DownloadFinished();
}
