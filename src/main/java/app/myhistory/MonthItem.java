/*
 * This is the header row for one month within a year of the history list. YearItemsBuilder emits
 * one before each group of that month's books. Equality uses year and month.
 */
package app.myhistory;

import app.playback.bookflow.TrackingEvents;

public final class MonthItem extends YearListItem {
    public final int year;
    /**
     * The month holds the value of finishedDate.getMonthOfYear() from the books grouped under it.
     */
    public final int month;

    public MonthItem(int year, int month) {
        this.year = year;
        this.month = month;
    }

    @Override // app.myhistory.YearListItem
    public final int getYear() {
        return this.year;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("MonthItem(year=");
        sb.append(this.year);
        sb.append(", month=");
        return TrackingEvents.appendIntAndString(sb, this.month, ")");
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the year plus the month. For example, 2021 and 5 give 62656.
        return Integer.hashCode(this.month) + (Integer.hashCode(this.year) * 31);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MonthItem)) {
            return false;
        }
        MonthItem monthItem = (MonthItem) other;
        return this.year == monthItem.year && this.month == monthItem.month;
    }
}
