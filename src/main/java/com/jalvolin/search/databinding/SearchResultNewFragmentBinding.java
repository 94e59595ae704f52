/*
 * Holds the views of the search results layout: one Compose host for the empty state, one for the
 * results, and the nested search input binding. Inflation goes through the default binding
 * component, and the result is cast to this type.
 */
package com.jalvolin.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;

public abstract class SearchResultNewFragmentBinding extends ViewDataBinding {
  public final ComposeView searchEmptyView;

  public final SearchInputLayoutBinding searchInputLayout;

  public final ComposeView searchResultComposeView;

  public SearchResultNewFragmentBinding(Object _bindingComponent, View _root,
      ComposeView searchEmptyView,
      SearchInputLayoutBinding searchInputLayout, ComposeView searchResultComposeView) {
    // One local observable field slot is reserved, as in the suggestions layout.
    super(_bindingComponent, _root, 1);
    this.searchEmptyView = searchEmptyView;
    this.searchInputLayout = searchInputLayout;
    this.searchResultComposeView = searchResultComposeView;
  }

  public static SearchResultNewFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return (SearchResultNewFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.search_result_new_fragment, parent,
        attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
