/*
 * Binds a home layout with a RelativeLayout root, mapping fourteen slots once in the public
 * constructor and passing them to a private one. Six slots become the superclass's public fields.
 * The rest (six fragment containers, a banner LinearLayout and a CoordinatorLayout) are cast into
 * locals only. Construction ends by clearing the root's layout tag, registering the binding on the
 * root and calling invalidateAll, which sets the dirty flag and requests a rebind; executeBindings
 * clears the flag.
 */
package com.jalvolin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.jalvolin.android.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityTabBarHomeBindingImpl extends ActivityTabBarHomeBinding {
  /**
   * Slots 1 to 13 follow this order and slot 0 is the root, so mapBindings gets 14. For example,
   * tabLayout is slot 11, which the constructor casts to TabLayout.
   */
  public static final SparseIntArray sViewsWithIds;

  static{		
		sViewsWithIds=new SparseIntArray();		
		sViewsWithIds.put(R.id.homeErrorView,1);
		sViewsWithIds.put(R.id.serviceOutageFragment,2);
		sViewsWithIds.put(R.id.viewpager2,3);
		sViewsWithIds.put(R.id.banner_container,4);
		sViewsWithIds.put(R.id.downloadBarFragment,5);
		sViewsWithIds.put(R.id.miniPlayerFragment,6);
		sViewsWithIds.put(R.id.compose_snackbar_holder,7);
		sViewsWithIds.put(R.id.offlineBannerFragment,8);
		sViewsWithIds.put(R.id.homeFragmentPb,9);
		sViewsWithIds.put(R.id.snackbarLocationLayout,10);
		sViewsWithIds.put(R.id.tabLayout,11);
		sViewsWithIds.put(R.id.takedownFragment,12);
		sViewsWithIds.put(R.id.serverTimeFragment,13);
	}

  public long mDirtyFlags = -1L;
  // constructor
  public ActivityTabBarHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
  }

  // bindings are mapped once and shared with the superclass constructor
  private ActivityTabBarHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the superclass parameter order, not slot order: slot 7 comes first as the
    // snackbar holder, and slot 0, the root, is fourth.
    super(bindingComponent, root, (ComposeView) bindings[7], (View) bindings[1], (ProgressBar) bindings[9], (RelativeLayout) bindings[0], (TabLayout) bindings[11], (ViewPager2) bindings[3]);
    final android.widget.LinearLayout bannerContainer=(android.widget.LinearLayout)bindings[4];
    final androidx.fragment.app.FragmentContainerView downloadBarFragment=(androidx.fragment.app.FragmentContainerView)bindings[5];
    final androidx.fragment.app.FragmentContainerView miniPlayerFragment=(androidx.fragment.app.FragmentContainerView)bindings[6];
    final androidx.fragment.app.FragmentContainerView offlineBannerFragment=(androidx.fragment.app.FragmentContainerView)bindings[8];
    final androidx.fragment.app.FragmentContainerView serverTimeFragment=(androidx.fragment.app.FragmentContainerView)bindings[13];
    final androidx.fragment.app.FragmentContainerView serviceOutageFragment=(androidx.fragment.app.FragmentContainerView)bindings[2];
    final androidx.coordinatorlayout.widget.CoordinatorLayout snackbarLocationLayout=(androidx.coordinatorlayout.widget.CoordinatorLayout)bindings[10];
    final androidx.fragment.app.FragmentContainerView takedownFragment=(androidx.fragment.app.FragmentContainerView)bindings[12];
    // This is the same object as bindings[0], reached through the field the superclass just set.
    this.homeTabRootLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Sets the flag to 1 and requests the first rebind; until executeBindings runs,
    // hasPendingBindings returns true.
    invalidateAll();
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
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
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
