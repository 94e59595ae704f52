/*
 * Two compile-time float constants, with values 10 and 20.
 */
package app.bottomsheet;

public abstract class SizeDefaults {

    public static final float smallSize = 10;

    public static final float largeSize = 20;
}
