/*
 * This is the value row for one year in the history list that holds a count of missing entries.
 * YearItemsBuilder appends it after that year's month groups only when the count is above zero.
 * Equality and hashing use both year and count.
 */
package app.myhistory;

import app.playback.bookflow.TrackingEvents;

public final class MissingBookItem extends YearListItem {
    public final int year;
    public final int count;

    public MissingBookItem(int year, int count) {
        this.year = year;
        this.count = count;
    }

    @Override // app.myhistory.YearListItem
    public final int getYear() {
        return this.year;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("MissingBookItem(year=");
        sb.append(this.year);
        sb.append(", count=");
        return TrackingEvents.appendIntAndString(sb, this.count, ")");
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the year plus the count. For example, year 2020 with count 3 gives
        // 62623, and equal items hash alike.
        return Integer.hashCode(this.count) + (Integer.hashCode(this.year) * 31);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MissingBookItem)) {
            return false;
        }
        MissingBookItem missingBookItem = (MissingBookItem) other;
        return this.year == missingBookItem.year && this.count == missingBookItem.count;
    }
}
