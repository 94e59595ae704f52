/*
 * This is the common base for history list rows, which YearItemsBuilder groups by getYear.
 */
package app.myhistory;

public abstract class YearListItem {
    public abstract int getYear();
}
