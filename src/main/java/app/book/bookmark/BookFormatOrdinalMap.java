/*
 * Fills, once when the class loads, an array indexed by Format ordinal: Ebook maps to 1, AudioBook
 * to 2, and any other format, or one absent at run time, stays 0.
 */
package app.book.bookmark;

import com.jalvolin.domainmodels.Book;

// Switch table mapping edition formats to case indices.
public abstract class BookFormatOrdinalMap {
  public static final int[] $SwitchMap$com$jalvolin$domainmodels$Book$Edition$Format;

  static {
    int[] map = new int[Book.Edition.Format.values().length];
    try {
      map[Book.Edition.Format.Ebook.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      map[Book.Edition.Format.AudioBook.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$jalvolin$domainmodels$Book$Edition$Format = map;
  }
}
