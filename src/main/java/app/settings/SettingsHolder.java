/*
 * Holds one AudioPlayer, given at construction, in a final public field.
 */
package app.settings;

import com.jalvolin.audioplayer.client.AudioPlayer;

public final class SettingsHolder {
    public final AudioPlayer source;

    public SettingsHolder(AudioPlayer source) {
        this.source = source;
    }
}
