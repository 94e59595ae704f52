/*
 * Maps each Badge.Type ordinal to a case number: TopList 1, Personal 2, Default 3, and any other
 * constant 0. A NoSuchFieldError for a missing constant is swallowed, leaving its slot at 0.
 */
package app.book.card;

import com.jalvolin.domainmodels.badge.Badge;

public abstract class BadgeTypeSwitch {
   public static final int[] $SwitchMap$com$jalvolin$domainmodels$badge$Badge$Type;

   static {
      int[] map = new int[Badge.Type.values().length];
      try {
         map[Badge.Type.TopList.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         map[Badge.Type.Personal.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         map[Badge.Type.Default.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$com$jalvolin$domainmodels$badge$Badge$Type = map;
   }
}
