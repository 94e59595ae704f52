/*
 * Supplies the single shared UpdateStatus instance named unavailable.
 */
package app.update;

public final class IdleUpdateStatus extends UpdateStatus {

    public static final IdleUpdateStatus unavailable = new IdleUpdateStatus();
}
