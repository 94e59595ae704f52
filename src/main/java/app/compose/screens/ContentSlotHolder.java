/*
 * Wraps ContentSlot.instance once, at class load, in a ComposableLambda with a fixed key.
 */
package app.compose.screens;

import app.compose.runtime.ComposableLambda;

public abstract class ContentSlotHolder {
    public static final ComposableLambda slot = new ComposableLambda(1036399932, false, ContentSlot.instance);
}
