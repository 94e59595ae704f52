/*
 * Holds the views of the search suggestions layout: a back button, a Compose host for the
 * suggestions, and the nested search input binding. The static inflate method builds the layout
 * through the library's default binding component and returns it cast to this type. Subclasses set
 * the final fields once, in their constructor.
 */
package com.jalvolin.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.R;

public abstract class FragmentSearchSuggestionsBinding extends ViewDataBinding {
  public final ImageButton backButton;

  public final ComposeView composeViewSuggestions;

  public final SearchInputLayoutBinding searchInputLayout;

  public FragmentSearchSuggestionsBinding(Object _bindingComponent, View _root,
      ImageButton backButton, ComposeView composeViewSuggestions,
      SearchInputLayoutBinding searchInputLayout) {
    // The last argument is the count of local observable field slots, one here.
    super(_bindingComponent, _root, 1);
    this.backButton = backButton;
    this.composeViewSuggestions = composeViewSuggestions;
    this.searchInputLayout = searchInputLayout;
  }

  public static FragmentSearchSuggestionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return (FragmentSearchSuggestionsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_search_suggestions, parent,
        attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
