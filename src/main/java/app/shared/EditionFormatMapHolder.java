/*
 * Holds its own table of Book.Edition.Format ordinals, built when this class loads, with Ebook set
 * to 1 and AudioBook to 2. Formats not listed, or listed but absent at run time, stay 0.
 */
package app.shared;

import com.jalvolin.domainmodels.Book;

public abstract class EditionFormatMapHolder {
  public static final int[] $SwitchMap$com$jalvolin$domainmodels$Book$Edition$Format;

  static {
    int[] formatMap = new int[Book.Edition.Format.values().length];
    try {
      formatMap[Book.Edition.Format.Ebook.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      formatMap[Book.Edition.Format.AudioBook.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$com$jalvolin$domainmodels$Book$Edition$Format = formatMap;
  }
}
