/*
 * Builds the legacy book details binding from an inflated root. A static table assigns twenty view
 * ids to slots 1 to 20, and ViewDataBinding.mapBindings fills a twenty-one element array from it,
 * with the top layout in slot 0. The private constructor passes the slots to the parent in its
 * parameter order. No variables or observable fields are bound, so the flag methods only track
 * whether a pass is pending, and executeBindings clears that flag without touching any view.
 */
package com.jalvolin.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvolin.android.R;

public class ActivityBookDetailsLegacyBindingImpl extends ActivityBookDetailsLegacyBinding {

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Slots run 1 to 20 without gaps; the array size given to mapBindings in the public
    // constructor must stay one above the highest slot here.
    sViewsWithIds.put(R.id.outer_container, 1);
    sViewsWithIds.put(R.id.info, 2);
    sViewsWithIds.put(R.id.details, 3);
    sViewsWithIds.put(R.id.related_readings_container, 4);
    sViewsWithIds.put(R.id.app_bar_layout, 5);
    sViewsWithIds.put(R.id.collapsing_toolbar, 6);
    sViewsWithIds.put(R.id.cover_header_container, 7);
    sViewsWithIds.put(R.id.toolbar, 8);
    sViewsWithIds.put(R.id.toolbar_title, 9);
    sViewsWithIds.put(R.id.detail_cast_button, 10);
    sViewsWithIds.put(R.id.consume_buttons_container, 11);
    sViewsWithIds.put(R.id.progress_dialog, 12);
    sViewsWithIds.put(R.id.progress_bar, 13);
    sViewsWithIds.put(R.id.progress_text, 14);
    sViewsWithIds.put(R.id.downloadBarFragment, 15);
    sViewsWithIds.put(R.id.miniPlayerFragment, 16);
    sViewsWithIds.put(R.id.offlineBannerFragment, 17);
    sViewsWithIds.put(R.id.fullscreen_container, 18);
    sViewsWithIds.put(R.id.cover_dark_background, 19);
    sViewsWithIds.put(R.id.fullscreen_cover_image, 20);
  }

  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityBookDetailsLegacyBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Twenty-one is the highest slot, 20 for fullscreen_cover_image, plus one.
    this(bindingComponent, root, ActivityBookDetailsLegacyBindingImpl.mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
  }

  private ActivityBookDetailsLegacyBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order: outer_container is slot 1 but
    // is passed as the fourteenth view, bindings[1] cast to CoordinatorLayout.
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[5]
        , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[6]
        , (androidx.fragment.app.FragmentContainerView) bindings[11]
        , (android.view.View) bindings[19]
        , (android.widget.FrameLayout) bindings[7]
        , (androidx.mediarouter.app.MediaRouteButton) bindings[10]
        , (com.jalvolin.android.bookdetails.views.DetailedInfoView) bindings[3]
        , (androidx.fragment.app.FragmentContainerView) bindings[15]
        , (android.widget.FrameLayout) bindings[18]
        , (android.widget.ImageView) bindings[20]
        , (com.jalvolin.android.bookdetails.views.BasicInfoView) bindings[2]
        , (androidx.fragment.app.FragmentContainerView) bindings[16]
        , (androidx.fragment.app.FragmentContainerView) bindings[17]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
        , (android.widget.ProgressBar) bindings[13]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.TextView) bindings[14]
        , (android.widget.LinearLayout) bindings[4]
        , (androidx.appcompat.widget.Toolbar) bindings[8]
        , (android.widget.TextView) bindings[9]
        );
    // Slot 0 is the top ConstraintLayout, kept in mboundView0 because the parent has no field for
    // it.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The tag is cleared once mapBindings has found the view.
    this.mboundView0.setTag(null);
    // Lets the data binding library return this object when asked for the binding of the root
    // view.
    root.setTag(R.id.dataBinding, this);
    // The first pass is requested only after every field is assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0x1 is ever used, so overwriting the field rather than OR-ing into it loses
        // nothing.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            // Nonzero from construction until the first executeBindings, because the constructor's
            // invalidateAll leaves 0x1 set.
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any id without storing anything, since the class has no variable fields.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field change ever schedules a rebind; the 0 local field count passed to super means no
    // fields are observed anyway.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Only clears the pending flag; this pass updates no views.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
