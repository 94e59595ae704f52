/*
 * Holds four shared d0.c wrappers, each built around one PlaceholderComposables instance with a
 * fixed numeric key and false. PlaceholderComposables reads yearHeader and missingBooks back.
 */
package app.myhistory;

public abstract class YearListComposables {
    public static final d0.c yearHeader = new d0.c(312097967, false, PlaceholderComposables.errorDialog);

    public static final d0.c themedYearHeader = new d0.c(293699249, false, PlaceholderComposables.emptyBooksView);

    public static final d0.c missingBooks = new d0.c(695813240, false, PlaceholderComposables.retryDialog);

    public static final d0.c themedMissingBooks = new d0.c(1085334522, false, PlaceholderComposables.offlineView);
}
