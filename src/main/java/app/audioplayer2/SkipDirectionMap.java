package app.audioplayer2;

import com.jalvolin.domainmodels.audioplayer.AudioPlayerSkipTime;

/**
 * Lookup table from AudioPlayerSkipTime.Direction ordinals to switch case numbers: FORWARD gives
 * 1, BACKWARD gives 2, and any other constant stays 0.
 */
public abstract class SkipDirectionMap {
    public static final int[] $SwitchMap$com$jalvolin$domainmodels$audioplayer$AudioPlayerSkipTime$Direction;

    static {
        int[] mapping = new int[AudioPlayerSkipTime.Direction.values().length];
        // NoSuchFieldError is swallowed so that a missing constant leaves its slot at 0 instead of
        // failing class initialisation.
        try {
            mapping[AudioPlayerSkipTime.Direction.FORWARD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AudioPlayerSkipTime.Direction.BACKWARD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$jalvolin$domainmodels$audioplayer$AudioPlayerSkipTime$Direction = mapping;
    }
}
