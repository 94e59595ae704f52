package app.bookmarks4;

import com.jalvolin.domainmodels.Book;

/**
 * Maps Book.Edition.Format ordinals to small switch keys: AudioBook gives 1, Ebook gives 2, and
 * any other format gives 0, the array's default.
 */
public abstract class BookFormatSwitchMap {
    public static final int[] $SwitchMap$com$jalvolin$domainmodels$Book$Edition$Format;

    static {
        int[] formats = new int[Book.Edition.Format.values().length];
        try {
            formats[Book.Edition.Format.AudioBook.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            formats[Book.Edition.Format.Ebook.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$jalvolin$domainmodels$Book$Edition$Format = formats;
    }
}
