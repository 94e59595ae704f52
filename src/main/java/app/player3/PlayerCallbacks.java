/*
 * Receives a player's control flag changes, resets and visibility changes.
 */
package app.player3;

public interface PlayerCallbacks {
    void onControlsChanged(boolean enabled, boolean visible, boolean animated);

    void onReset();

    void onVisibilityChanged(boolean visible);
}
