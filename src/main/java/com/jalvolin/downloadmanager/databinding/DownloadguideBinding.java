/*
 * Declares the binding for the download guide layout, which holds a ViewPager2 and a
 * WormDotsIndicator as final fields and passes 0 observed fields to ViewDataBinding.
 */
package com.jalvolin.downloadmanager.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public abstract class DownloadguideBinding extends ViewDataBinding {

  /**
   * DownloadguideBindingImpl fills this from slot 1 of the mapped views and the indicator from
   * slot 3.
   */
  public final ViewPager2 guidePager;

  public final WormDotsIndicator wormDotsIndicator;

  public DownloadguideBinding(Object _bindingComponent, View _root, ViewPager2 guidePager,
      WormDotsIndicator wormDotsIndicator) {
    super(_bindingComponent, _root, 0);
    this.guidePager = guidePager;
    this.wormDotsIndicator = wormDotsIndicator;
  }
}
