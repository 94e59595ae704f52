/*
 * Two shared instances, unset and empty, created once at class load; this class adds no fields.
 */
package app.follow;

public final class PlaceholderHolder extends SuspendPredicate {
    public static final PlaceholderHolder unset;
    public static final PlaceholderHolder empty;

    static {
        unset = new PlaceholderHolder();
        empty = new PlaceholderHolder();
    }
}
