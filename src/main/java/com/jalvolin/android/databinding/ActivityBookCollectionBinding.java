/*
 * Holds typed references to the book-collection screen's views together with the current
 * BookCollectionState. The constructor forwards the binding component, root and local field count
 * to ViewDataBinding. It keeps the coordinator layout, empty and error views, filter and sort
 * buttons, list, progress bar, toolbar and toolbar title, but not the two fragment containers it
 * receives. Subclasses implement setState; the stored state drives which of the state-dependent
 * views the binding pass shows.
 */
package com.jalvolin.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvolin.bookcollection.BookCollectionState;
import com.jalvolin.common.view.ErrorView;

public abstract class ActivityBookCollectionBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final View emptyView;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final Button filterButton;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button sortButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitleTv;

  /**
   * The last state passed to setState, or null until one is set; the subclass reads it during each
   * binding pass.
   */
  public BookCollectionState mState;

  public ActivityBookCollectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CoordinatorLayout coordinatorLayout,
      FragmentContainerView downloadBarFragment, View emptyView, ErrorView errorView,
      Button filterButton, RecyclerView list, FragmentContainerView miniPlayerFragment,
      ProgressBar progressBar, Button sortButton, Toolbar toolbar, TextView toolbarTitleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.filterButton = filterButton;
    this.list = list;
    this.progressBar = progressBar;
    this.sortButton = sortButton;
    this.toolbar = toolbar;
    this.toolbarTitleTv = toolbarTitleTv;
  }

  /**
   * The implementation stores the value, marks the binding dirty and schedules a pass; null is
   * accepted.
   */
  public abstract void setState(@Nullable BookCollectionState state);
}
