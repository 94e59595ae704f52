/*
 * Exposes the views of the search input row: the clear button, progress bar, icon group, text
 * field and the ConstraintLayout root. The fields are final and set once by the constructor from
 * views the implementation has already looked up.
 */
package com.jalvolin.search.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class SearchInputLayoutBinding extends ViewDataBinding {
  public final ImageButton clearSearchButton;

  public final ProgressBar loadingProgressbar;

  public final Group searchIconGroup;

  public final EditText searchInput;

  public final ConstraintLayout searchInputLayout;

  public SearchInputLayoutBinding(Object _bindingComponent, View _root,
      ImageButton clearSearchButton, ProgressBar loadingProgressbar, Group searchIconGroup,
      EditText searchInput, ConstraintLayout searchInputLayout) {
    // No observable field slots are reserved, matching a layout with no bound data.
    super(_bindingComponent, _root, 0);
    this.clearSearchButton = clearSearchButton;
    this.loadingProgressbar = loadingProgressbar;
    this.searchIconGroup = searchIconGroup;
    this.searchInput = searchInput;
    this.searchInputLayout = searchInputLayout;
  }
}
