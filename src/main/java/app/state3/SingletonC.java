/*
 * Shared UiState instance with no fields; compare it by identity or by type.
 */
package app.state3;

public final class SingletonC extends UiState {
    public static final SingletonC INSTANCE = new SingletonC();
}
