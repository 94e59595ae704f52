/*
 * Holds the root FrameLayout of the search screen layout and inflates that layout through the
 * default binding component, returning it cast to this type.
 */
package com.jalvolin.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;

public abstract class SearchFragmentBinding extends ViewDataBinding {
  public final FrameLayout searchFrameLayout;

  public SearchFragmentBinding(Object _bindingComponent, View _root,
      FrameLayout searchFrameLayout) {
    // Zero local observable field slots are reserved, since nothing in this layout is observed.
    super(_bindingComponent, _root, 0);
    // The implementation passes the root view itself here, because it is the only mapped view.
    this.searchFrameLayout = searchFrameLayout;
  }

  /**
   * Inflates the layout through the default binding component; attachToParent adds the root to
   * parent.
   */
  public static SearchFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return (SearchFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.search_fragment, parent,
        attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
