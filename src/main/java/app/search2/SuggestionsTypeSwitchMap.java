/*
 * Maps each SuggestionsType constant's ordinal to a fixed case number from 1 to 7. The table is
 * built once, when the class loads, and stored in a public static array.
 */
package app.search2;

import com.jalvolin.domainmodels.SuggestionsType;

public abstract class SuggestionsTypeSwitchMap {
  public static final int[] $SwitchMap$com$jalvolin$domainmodels$SuggestionsType;

  static {
    // The array is sized from values() at run time, so any constant not listed below has a slot
    // and reads 0.
    int[] typeMap = new int[SuggestionsType.values().length];
    // A listed constant that is absent at run time throws NoSuchFieldError, which is caught so the
    // remaining entries still fill.
    try {
      typeMap[SuggestionsType.BookTitle.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      typeMap[SuggestionsType.Series.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      typeMap[SuggestionsType.Author.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      typeMap[SuggestionsType.Narrator.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      typeMap[SuggestionsType.Keyword.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
      typeMap[SuggestionsType.Category.ordinal()] = 6;
    } catch (NoSuchFieldError e) {
    }
    try {
      typeMap[SuggestionsType.Unknown.ordinal()] = 7;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$com$jalvolin$domainmodels$SuggestionsType = typeMap;
  }
}
