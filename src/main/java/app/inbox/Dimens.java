/*
 * Shared padding value of 16; the float carries no unit of its own.
 */
package app.inbox;

public abstract class Dimens {
    public static final float defaultPadding = 16f;
}
