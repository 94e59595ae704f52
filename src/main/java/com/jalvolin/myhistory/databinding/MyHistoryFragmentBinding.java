/*
 * Holds the fragment layout's root FrameLayout, a nested empty-state binding, an ErrorView, the
 * RecyclerView list and a progress bar. inflate loads my_history_fragment with the default binding
 * component. The nested binding lets the empty state be reached as its own object rather than as
 * one view.
 */
package com.jalvolin.myhistory.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import com.jalvolin.android.R;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvolin.common.view.ErrorView;

public abstract class MyHistoryFragmentBinding extends ViewDataBinding {
  public final FrameLayout container;

  /**
   * A whole binding rather than a view, because the empty state comes from an included layout with
   * its own binding class.
   */
  public final MyHistoryEmptyStateBinding empty;

  public final ErrorView error;

  public final RecyclerView myHistoryList;

  public final ProgressBar progressbar;

  public MyHistoryFragmentBinding(Object _bindingComponent, View _root,
      FrameLayout container, MyHistoryEmptyStateBinding empty, ErrorView error,
      RecyclerView myHistoryList, ProgressBar progressbar) {
    // Registers 1 observable field slot, where the other history bindings pass 0.
    super(_bindingComponent, _root, 1);
    this.container = container;
    this.empty = empty;
    this.error = error;
    this.myHistoryList = myHistoryList;
    this.progressbar = progressbar;
  }

  /**
   * Inflates the layout through the default binding component; attachToParent adds the root to
   * parent.
   */
  public static MyHistoryFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return (MyHistoryFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.my_history_fragment, parent,
        attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
