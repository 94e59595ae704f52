package com.jalvolin.search.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the search screen; it exposes only searchFrameLayout and passes zero local fields.
 */
public abstract class SearchFragmentBinding extends ViewDataBinding {
  public final FrameLayout searchFrameLayout;

  public SearchFragmentBinding(Object _bindingComponent, View _root,
      FrameLayout searchFrameLayout) {
    super(_bindingComponent, _root, 0);
    this.searchFrameLayout = searchFrameLayout;
  }
}
