/*
 * Builds a table from FileType ordinals to case numbers once, when the class loads: EBook 1,
 * AudioBook 2, Unknown 3, and any other constant 0.
 */
package app.download;

import com.jalvolin.domainmodels.download.FileType;

public abstract class FileTypeSwitchMap {
    public static final int[] $SwitchMap$com$jalvolin$domainmodels$download$FileType;

    static {
        int[] mapping = new int[FileType.values().length];
        // Each entry has its own try, so a constant that is absent from FileType at run time
        // leaves only its own slot at 0.
        try {
            mapping[FileType.EBook.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[FileType.AudioBook.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[FileType.Unknown.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$jalvolin$domainmodels$download$FileType = mapping;
    }
}
