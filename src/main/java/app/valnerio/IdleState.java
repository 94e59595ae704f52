/*
 * A single shared IdleState instance, a PaidStatus with no added fields.
 */
package app.valnerio;

public final class IdleState extends PaidStatus {
    public static final IdleState INSTANCE = new IdleState();
}
