/*
 * Immutable pair of longs; the constructor takes duration before start.
 */
package app.stats;

public final class Range {
    public final long duration;
    public final long start;

    public Range(long duration, long start) {
        this.duration = duration;
        this.start = start;
    }
}
