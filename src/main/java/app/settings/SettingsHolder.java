package app.settings;

import app.audioplayer.AudioPlayer;

/**
 * Holds the AudioPlayer it reads from. The reference is fixed at construction.
 */
public final class SettingsHolder {
    public final AudioPlayer source;

    public SettingsHolder(AudioPlayer source) {
        this.source = source;
    }
}
