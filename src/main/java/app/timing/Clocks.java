/*
 * Holds two shared IndexedLambda instances, created once when the class loads and built with
 * indexes 4 and 5.
 */
package app.timing;

import common.IndexedLambda;

public abstract class Clocks {
    public static final IndexedLambda wallClock;
    public static final IndexedLambda elapsedRealtimeClock;

    static {
        elapsedRealtimeClock = new IndexedLambda(4);
        wallClock = new IndexedLambda(5);
    }
}
