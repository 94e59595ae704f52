/*
 * Declares the binding for the empty search result layout; it takes the hero image and both labels
 * but exposes none of them as fields.
 */
package com.jalvolin.common.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class EmptySearchResultBinding extends ViewDataBinding {

  public EmptySearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView emptyResultHero, TextView noResultsDescription, TextView noResultsFoundLabel) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
