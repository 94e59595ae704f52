/*
 * Defines four shared UpdateStatus instances, upToDate, optional, required and unknown, each
 * created once when the class loads.
 */
package app.update;

public final class UpdateStatusRegistry extends UpdateStatus {

    public static final UpdateStatusRegistry upToDate   = new UpdateStatusRegistry();
    public static final UpdateStatusRegistry optional   = new UpdateStatusRegistry();
    public static final UpdateStatusRegistry required   = new UpdateStatusRegistry();
    public static final UpdateStatusRegistry unknown    = new UpdateStatusRegistry();
}
