/*
 * Three shared instances of SyncStatus stand for the idle, running and finished sync states.
 */
package app.bookheader;

public final class SyncStatus extends BaseSyncStatus {
    public static final SyncStatus IDLE = new SyncStatus();
    public static final SyncStatus RUNNING = new SyncStatus();
    public static final SyncStatus FINISHED = new SyncStatus();
}
