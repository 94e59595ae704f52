/*
 * Holds one shared d0.c key built from LoadingPlaceholderContent's singleton.
 */
package app.book;

public abstract class StyleKeys {
    public static final d0.c KEY = new d0.c(1808027185, false, LoadingPlaceholderContent.INSTANCE);
}
