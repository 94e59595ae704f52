/*
 * Captures a ResourceRequestHandler's progress, and its reporter's report interval in whole
 * seconds, once at construction.
 */
package app.audio2;

import app.progress2.BookProgressReporter;
import app.webview.resource.ResourceRequestHandler;

import java.util.concurrent.TimeUnit;

public final class PlaybackTimes {
    public final double progress;
    public final int durationSeconds;

    public PlaybackTimes(ResourceRequestHandler source) {
        this.progress = source.getProgress();
        // toSeconds truncates, so 1999 ms becomes 1. A reporter that is not a BookProgressReporter
        // fails the cast with ClassCastException.
        this.durationSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(((BookProgressReporter) source.reporter).reportIntervalMillis);
    }
}
