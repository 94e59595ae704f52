/*
 * Binds the download guide layout. The public constructor maps the root and three views with ids
 * into a four-slot array. The private one passes the pager and the indicator to the base class,
 * tags the root and invalidates. The layout has no expressions, so executeBindings only clears the
 * dirty flag that invalidateAll set.
 */
package com.jalvolin.downloadmanager.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvolin.android.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public final class DownloadguideBindingImpl extends DownloadguideBinding {

  /**
   * Slot numbers start at 1 because mapBindings keeps slot 0 for the root ConstraintLayout.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(com.jalvolin.android.R.id.guidePager, 1);
    sViewsWithIds.put(com.jalvolin.android.R.id.wormDotsIndicatorHolder, 2);
    sViewsWithIds.put(com.jalvolin.android.R.id.wormDotsIndicator, 3);
  }

  /**
   * Any nonzero value means a rebind is pending; invalidateAll writes 1 and executeBindings writes
   * 0.
   */
  public long mDirtyFlags = -1;

  public DownloadguideBindingImpl(DataBindingComponent dataBindingComponent, View view) {
    this(dataBindingComponent, view,
        ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, sViewsWithIds));
  }

  private DownloadguideBindingImpl(DataBindingComponent dataBindingComponent, View view,
      Object[] bindings) {
    // The indicator comes from slot 3; slot 2 is the FrameLayout holder, which gets no field.
    super(dataBindingComponent, view
        , (ViewPager2) bindings[1]
        , (WormDotsIndicator) bindings[3]
        );
    FrameLayout wormDotsIndicatorHolder = (FrameLayout) bindings[2];
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Tags the root so the binding can be found from its view.
    view.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    // Schedules executeBindings through the base class instead of running it at once.
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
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
