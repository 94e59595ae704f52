/*
 * Binds the download screen and drives the included guide layout with it. A static table tells
 * mapBindings that the root holds the downloadguide include in slot 1, and nine more ids take
 * slots 2 to 10. The private constructor passes eight entries to the base class, registers
 * guideHolder as a contained binding and invalidates. After that, invalidateAll,
 * hasPendingBindings and executeBindings each act on this binding first and then pass the call on
 * to guideHolder.
 */
package com.jalvolin.downloadmanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvolin.android.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentDownloadBindingImpl extends FragmentDownloadBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  static {
    // Sized 11 to match the slot array given to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    // The root at index 0 contains one include, named "downloadguide". Its binding goes into slot
    // 1, and its layout is R.layout.downloadguide.
    sIncludes.setIncludes(0, 
      new String[] {"downloadguide"},
      new int[] {1},
      new int[] {R.layout.downloadguide});
    sViewsWithIds = new SparseIntArray();
    // Numbering starts at 2 because slot 0 is the root and slot 1 is the include.
    sViewsWithIds.put(com.jalvolin.android.R.id.appBarLayout, 2);
    sViewsWithIds.put(com.jalvolin.android.R.id.storageHeader, 3);
    sViewsWithIds.put(com.jalvolin.android.R.id.actionHeader, 4);
    sViewsWithIds.put(com.jalvolin.android.R.id.toolbar, 5);
    sViewsWithIds.put(com.jalvolin.android.R.id.editButton, 6);
    sViewsWithIds.put(com.jalvolin.android.R.id.downloadedBooksList, 7);
    sViewsWithIds.put(com.jalvolin.android.R.id.loadingBackground, 8);
    sViewsWithIds.put(com.jalvolin.android.R.id.loader, 9);
    sViewsWithIds.put(com.jalvolin.android.R.id.removeCheckedDownloadsButtonComposeView, 10);
  }

  public long mDirtyFlags = -1;

  public FragmentDownloadBindingImpl(DataBindingComponent dataBindingComponent, View view) {
    this(dataBindingComponent, view,
        ViewDataBinding.mapBindings(dataBindingComponent, view, 11, sIncludes, sViewsWithIds));
  }

  private FragmentDownloadBindingImpl(DataBindingComponent dataBindingComponent, View view,
      Object[] bindings) {
    // Slot 1 holds the DownloadguideBinding created for the include, not a view.
    super(dataBindingComponent, view
        , (CoordinatorLayout) bindings[0]
        , (RecyclerView) bindings[7]
        , (Button) bindings[6]
        , (DownloadguideBinding) bindings[1]
        , (ProgressBar) bindings[9]
        , (View) bindings[8]
        , (ComposeView) bindings[10]
        , (Toolbar) bindings[5]
        );
    FragmentContainerView actionHeader = (FragmentContainerView) bindings[4];
    AppBarLayout appBarLayout = (AppBarLayout) bindings[2];
    FragmentContainerView storageHeader = (FragmentContainerView) bindings[3];
    this.coordinatorLayout.setTag(null);
    // Makes this binding the container of the guide binding, so rebind requests from the guide go
    // through this binding.
    setContainedBinding(this.guideHolder);
    view.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Uses 2 rather than 1; only zero versus nonzero is ever tested.
      mDirtyFlags = 2L;
    }
    // The include is invalidated too, so both layouts rebind together.
    guideHolder.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the include also counts, even when this flag is clear.
    if (guideHolder.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Runs the include's pending bindings after clearing this flag.
    executeBindingsOn(guideHolder);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables, so every id counts as set.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed field is registered, so no change requests a rebind.
    return false;
  }
}
