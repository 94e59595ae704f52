/*
 * Table from each Chapters.Type ordinal to a case number: 1 for Chapters, 2 for Tracks, 0 for any
 * other constant.
 */
package app.sleeptimer;

import com.jalvolin.domainmodels.Chapters;

public abstract class ChaptersTypeMapping {
    public static final int[] $SwitchMap$com$jalvolin$domainmodels$Chapters$Type;

    static {
        int[] mapping = new int[Chapters.Type.values().length];
        try {
            mapping[Chapters.Type.Chapters.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Chapters.Type.Tracks.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$jalvolin$domainmodels$Chapters$Type = mapping;
    }
}
