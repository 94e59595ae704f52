/*
 * Single shared instance of a ComposeUtils subclass that adds no members.
 */
package app.download;

import app.ui.ComposeUtils;

public final class NoopRectTwo extends ComposeUtils {
    public static final NoopRectTwo INSTANCE = new NoopRectTwo();
}
