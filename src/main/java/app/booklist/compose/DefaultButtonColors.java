/*
 * Holds one d0.c built once at class load from LazyItemsContent.PRIMARY, a fixed integer and
 * false.
 */
package app.booklist.compose;

public abstract class DefaultButtonColors {
    public static final d0.c primaryColors;

    static {
        LazyItemsContent lazyItemsContent = LazyItemsContent.PRIMARY;
        primaryColors = new d0.c(-307427081, false, lazyItemsContent);
    }
}
