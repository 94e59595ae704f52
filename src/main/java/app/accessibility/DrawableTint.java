/*
 * Returns a drawable tinted either by a given color resource or, when that id is 0, by a two-state
 * list built from the theme's colorForeground, with SRC_IN passed as the blend mode.
 */
package app.accessibility;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import kd.B_2;

import m1.g_2;

public abstract class DrawableTint {
   public static Drawable getTintedDrawable(int colorRes, Context context, int drawableRes) {
      // mutate() gives this drawable its own state, so the tint set below does not spread to other
      // drawables loaded from the same resource.
      Drawable drawable = context.getResources().getDrawable(drawableRes).mutate();
      q1.a_2.i(drawable, PorterDuff.Mode.SRC_IN);
      ColorStateList tintList;
      if (colorRes != 0) {
         tintList = g_2.c(context, colorRes);
      } else {
         int[] colors = new int[2];
         TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.colorForeground});
         int foreground = colors[0] = attributes.getColor(0, 0);
         attributes.recycle();
         // disabled state uses the foreground color at half alpha
         colors[1] = p1.a_2.i(foreground, 128);
         // Order counts: the first spec a view's state matches wins, so enabled views get
         // colors[0] and all others colors[1].
         int[][] states = new int[][]{new int[]{android.R.attr.state_enabled}, new int[]{-android.R.attr.state_enabled}};
         tintList = new ColorStateList(states, colors);
      }

      q1.a_2.h(drawable, tintList);
      return drawable;
   }

   static {
      B_2.f("WidgetUtil", "The log tag cannot be null or empty.");
      TextUtils.isEmpty(null);
   }
}
