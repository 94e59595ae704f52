/*
 * Bundles the application context, the default ImageSettings from ClockProvider and a new
 * ClockCache per instance.
 */
package app.core;

import android.content.Context;

import app.clock.ClockCache;
import app.clock.ClockProvider;
import app.image.ImageSettings;

public final class AppComponents {

    public final Context context;
    public final ImageSettings settings;
    public final ClockCache cache;

    public AppComponents(Context context) {
        // Storing the application context instead of the given one avoids holding a shorter-lived
        // context such as an activity.
        this.context = context.getApplicationContext();
        this.settings = ClockProvider.DEFAULT_SETTINGS;
        this.cache = new ClockCache();
    }
}
