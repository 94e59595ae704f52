/*
 * Maps DynamicContentType ordinals to case numbers: ReviewPrompt gets 1 and every other constant
 * stays 0, as does ReviewPrompt's slot if that constant is missing and NoSuchFieldError is caught.
 */
package app.dynamiccontent;

import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem;

public abstract class DynamicContentTypeSwitch {
   public static final int[] $SwitchMap$com$jalvolin$domainmodels$dynamiccontent$DynamicContentItem$DynamicContentType;

   static {
      int[] map = new int[DynamicContentItem.DynamicContentType.values().length];
      try {
         map[DynamicContentItem.DynamicContentType.ReviewPrompt.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$com$jalvolin$domainmodels$dynamiccontent$DynamicContentItem$DynamicContentType = map;
   }
}
