/*
 * Wraps a single Interval, fixed at construction.
 */
package app.stats;

public final class BannerSize {
    public final Interval interval;

    public BannerSize(Interval interval) {
        this.interval = interval;
    }
}
