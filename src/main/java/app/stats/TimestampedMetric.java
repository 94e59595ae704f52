/*
 * Pairs a Metric with a long timestamp; both fields are final and set once.
 */
package app.stats;

public final class TimestampedMetric {
    public final long timestamp;
    public final Metric metric;

    public TimestampedMetric(long timestamp, Metric metric) {
        this.timestamp = timestamp;
        this.metric = metric;
    }
}
