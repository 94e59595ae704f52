/*
 * Single shared instance that InspirationViewModel uses as the tabs flow's starting value.
 */
package app.inspiration;

public final class InitialTabState extends GetDownloadProgressContinuation {
    public static final InitialTabState instance = new InitialTabState();
}
