/*
 * Single shared instance of a ComposeUtils subclass that adds no members.
 */
package app.download;

import app.ui.ComposeUtils;

public final class NoopRectThree extends ComposeUtils {
    public static final NoopRectThree INSTANCE = new NoopRectThree();
}
