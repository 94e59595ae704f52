/*
 * Holds one shared float constant, size, fixed at 40.
 */
package app.contextmenu2;

public abstract class CardSize {
    public static final float size = 40;
}
