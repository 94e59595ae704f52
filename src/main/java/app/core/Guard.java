/*
 * Holds one shared Guard instance, created when the class initializes.
 */
package app.core;

public final class Guard {
    public static final Guard INSTANCE;

    static {
        INSTANCE = new Guard();
    }
}
