/*
 * Fills a table indexed by AudioPlayerSkipTime.Direction ordinals, with FORWARD mapped to 1 and
 * BACKWARD to 2, so a switch can branch on stable small numbers; any other slot stays 0.
 */
package app.audioplayer4;

import com.jalvolin.domainmodels.audioplayer.AudioPlayerSkipTime;

// Ordinal lookup table used by switches over AudioPlayerSkipTime.Direction.
public abstract class AudioPlayerSkipTimeMapping {
    public static final int[] $SwitchMap$com$jalvolin$domainmodels$audioplayer$AudioPlayerSkipTime$Direction;

    static {
        int[] mapping = new int[AudioPlayerSkipTime.Direction.values().length];
        // Each store sits in its own try, so a constant missing at run time raises
        // NoSuchFieldError and leaves only its slot at 0 without failing class initialization.
        try {
            mapping[AudioPlayerSkipTime.Direction.FORWARD.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[AudioPlayerSkipTime.Direction.BACKWARD.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$jalvolin$domainmodels$audioplayer$AudioPlayerSkipTime$Direction = mapping;
    }
}
