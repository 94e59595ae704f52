/*
 * Exposes a shared instance in INSTANCE; the class declares nothing else.
 */
package app.bookdetail;

public final class ImportedBook {
    public static final ImportedBook INSTANCE = new ImportedBook();
}
