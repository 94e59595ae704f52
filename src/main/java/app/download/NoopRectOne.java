/*
 * Single shared instance of a ComposeUtils subclass that adds no members.
 */
package app.download;

import app.ui.ComposeUtils;

public final class NoopRectOne extends ComposeUtils {
    public static final NoopRectOne INSTANCE = new NoopRectOne();
}
