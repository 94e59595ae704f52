/*
 * Shared UiState instance with no fields; compare it by identity or by type.
 */
package app.state3;

public final class SingletonD extends UiState {
    public static final SingletonD INSTANCE = new SingletonD();
}
