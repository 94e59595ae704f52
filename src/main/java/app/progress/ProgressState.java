/*
 * Two shared singleton markers, completed and inProgress, told apart only by identity because
 * equals is not overridden.
 */
package app.progress;

import app.player.PlayerComposablesKt;

public final class ProgressState extends PlayerComposablesKt {
    public static final ProgressState completed = new ProgressState();
    public static final ProgressState inProgress = new ProgressState();
}
