/*
 * Holds one shared d0.c key built from BookPromoLazyItem's singleton.
 */
package app.book;

public abstract class ThemeKeys {
    public static final d0.c KEY = new d0.c(990751598, false, BookPromoLazyItem.INSTANCE);
}
