/*
 * Download state with no fields of its own, reached through the shared INSTANCE singleton.
 */
package app.briratra;

public final class Idle
extends DownloadState {
    public static final Idle INSTANCE = new Idle();
}
