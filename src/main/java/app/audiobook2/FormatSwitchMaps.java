/*
 * Builds a table that maps Book.Edition.Format ordinals to small case numbers: AudioBook maps to
 * 1, Ebook to 2, and any other constant to 0. Each store is wrapped so that a missing enum
 * constant does not stop class initialisation.
 */
package app.audiobook2;

import com.jalvolin.domainmodels.Book;

public abstract class FormatSwitchMaps {
    public static final int[] $SwitchMap$com$jalvolin$domainmodels$Book$Edition$Format;

    static {
        int[] is = new int[Book.Edition.Format.values().length];
        try {
            is[Book.Edition.Format.AudioBook.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[Book.Edition.Format.Ebook.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$jalvolin$domainmodels$Book$Edition$Format = is;
        // A second table of the same kind is filled for CapStatus, using fixed positions 0 to 2.
        int[] statusMap = new int[CapStatus.values().length];
        try {
            statusMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CapStatus status = CapStatus.UserCapped;
            statusMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CapStatus status = CapStatus.UserCapped;
            statusMap[2] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
