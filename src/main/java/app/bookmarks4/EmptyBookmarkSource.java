/*
 * ConsumingState subclass that adds no state of its own; INSTANCE is its shared object.
 */
package app.bookmarks4;

public final class EmptyBookmarkSource extends ConsumingState {
    public static final EmptyBookmarkSource INSTANCE = new EmptyBookmarkSource();
}
