/*
 * Lazily creates one process-wide AudioPlayerDownloadState through
 * PlayerComposables.createImageLoader and returns that same object on later calls.
 */
package app.core;

import android.content.Context;

import app.player.PlayerComposables;

public final class AppServiceHolder {

    public static AudioPlayerDownloadState cached;
    public static final AppServiceHolder INSTANCE = new AppServiceHolder();

    public static final AudioPlayerDownloadState getInstance(Context context) {
        AudioPlayerDownloadState audioPlayerDownloadState = cached;
        if (audioPlayerDownloadState == null) {
            synchronized (INSTANCE) {
                // Read again under the lock so that two threads both passing the first null check
                // build only one instance.
                audioPlayerDownloadState = cached;
                if (audioPlayerDownloadState == null) {
                    context.getApplicationContext();
                    audioPlayerDownloadState = PlayerComposables.createImageLoader(context);
                    cached = audioPlayerDownloadState;
                }
            }
        }
        return audioPlayerDownloadState;
    }
}
