/*
 * Abstract holder for a tab item's icon and label views, filled in once by a subclass constructor
 * and read directly afterwards.
 */
package com.jalvolin.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutTabItemBinding extends ViewDataBinding {
   public final ImageView tabIconIv;
   public final TextView tabTextTv;
   public static final int $stable = 0;

   public LayoutTabItemBinding(Object _bindingComponent, View _root, ImageView tabIconIv, TextView tabTextTv) {
      // The 0 tells the base class there are no observable fields to track.
      super(_bindingComponent, _root, 0);
      this.tabIconIv = tabIconIv;
      this.tabTextTv = tabTextTv;
   }
}
