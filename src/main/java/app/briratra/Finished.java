/*
 * Download state with no fields of its own, used through the shared INSTANCE singleton.
 */
package app.briratra;

public final class Finished
extends DownloadState {
    public static final Finished INSTANCE = new Finished();
}
