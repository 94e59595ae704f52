/*
 * Analytics source carrying one series id. Two instances are equal exactly when their seriesId
 * values match; for example, SeriesTab(7) equals another SeriesTab(7) but not SeriesTab(8). The
 * hash comes from the id alone.
 */
package app.analytics;

import app.util.AnalyticsSource;

public final class SeriesTab extends AnalyticsSource {
    public final int seriesId;

    public SeriesTab(int seriesId) {
        super(0);
        this.seriesId = seriesId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SeriesTab) && this.seriesId == ((SeriesTab) obj).seriesId;
    }

    public int hashCode() {
        return Integer.hashCode(this.seriesId);
    }

    public String toString() {
        return M.E_2.m(new StringBuilder("Series(seriesId="), this.seriesId, ")");
    }
}
