/*
 * Shared UiState instance with no fields; compare it by identity or by type.
 */
package app.state3;

public final class SingletonB extends UiState {
    public static final SingletonB INSTANCE = new SingletonB();
}
