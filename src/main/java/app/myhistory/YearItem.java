/*
 * This is the summary row for one finishing year: its item count and whether any of that year's
 * items is an ErrorItem. YearItemsBuilder adds one at the start of each year's block.
 */
package app.myhistory;

import app.api3.ComposeUtils;
import app.playback.bookflow.TrackingEvents;

public final class YearItem extends YearListItem {
    public final int year;
    /**
     * bookCount is the number of all the year's items in the map, including error and missing
     * entries, not just BookItems. A year with no mapped items gets 0.
     */
    public final int bookCount;
    /**
     * hasError is true when at least one of the year's items is an ErrorItem.
     */
    public final boolean hasError;

    public YearItem(int year, int bookCount, boolean hasError) {
        this.year = year;
        this.bookCount = bookCount;
        this.hasError = hasError;
    }

    @Override // app.myhistory.YearListItem
    public final int getYear() {
        return this.year;
    }

    @Override
    public final int hashCode() {
        // Year, bookCount and hasError all feed the hash, matching the three fields compared in
        // equals.
        return Boolean.hashCode(this.hasError) + TrackingEvents.hashCombine(this.bookCount, Integer.hashCode(this.year) * 31, 31);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof YearItem)) {
            return false;
        }
        YearItem yearItem = (YearItem) other;
        return this.year == yearItem.year && this.bookCount == yearItem.bookCount && this.hasError == yearItem.hasError;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("YearItem(year=");
        sb.append(this.year);
        sb.append(", bookCount=");
        sb.append(this.bookCount);
        sb.append(", hasError=");
        return ComposeUtils.appendBooleanAndString(sb, this.hasError, ")");
    }
}
