/*
 * Picks the promo card image size for the current screen inside a composable scope.
 */
package app.bookcard;

import E0.Y_2;

import V.o;

import android.content.res.Configuration;

import app.util.PlayerUiHelpers;

public abstract class TopListPromoImageSizes {
   public static final float compactSizeDp;
   public static final float maxAlpha;
   public static final float mediumSizeDp;

   static {
      compactSizeDp = 160;
      maxAlpha = 255;
      mediumSizeDp = 170;
   }

   public static final TopListPromoBookCardImageSize rememberImageSize(o composer) {
      composer.X(1490554544);
      int size;
      // Tablets, as judged from the composition's Configuration, get 180 and others get 165; the
      // same number fills both fields, so 165 becomes size 165 and sizeDp 165.0.
      if (PlayerUiHelpers.isTablet((Configuration) composer.n(Y_2.a))) {
         size = 180;
      } else {
         size = 165;
      }
      TopListPromoBookCardImageSize imageSize = new TopListPromoBookCardImageSize(size, size);
      composer.u(false);
      return imageSize;
   }
}
