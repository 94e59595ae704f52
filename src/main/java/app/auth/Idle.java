/*
 * Stateless FinishedBookEntry variant, shared through the static INSTANCE.
 */
package app.auth;

public final class Idle extends FinishedBookEntry {
    public static final Idle INSTANCE = new Idle();
}
