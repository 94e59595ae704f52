/*
 * Maps Book.Edition.Format ordinals to case numbers once, when the class loads: Ebook to 1 and
 * AudioBook to 2. Any other format stays 0, as does a listed one that is absent at run time,
 * because its NoSuchFieldError is caught.
 */
package app.shared;

import com.jalvolin.domainmodels.Book;

public abstract class EditionFormatMap {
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
