/*
 * Concrete binding for the default book filter layout. The public constructor maps fifteen slots
 * using both the include table and the id table. The private one casts slots into the typed fields
 * and adopts the included settings binding. Invalidation, pending checks and execution all cascade
 * into that child, and only dirty flags are tracked.
 */
package com.jalvolin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvolin.android.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityDefaultBookFilterBindingImpl extends ActivityDefaultBookFilterBinding {
  /**
   * Nonzero means work is pending; it starts at -1, and the constructor's invalidateAll sets it to
   * 2.
   */
  public long mDirtyFlags = -1L;

  public ActivityDefaultBookFilterBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Fifteen slots: 0 is the CoordinatorLayout root, 1 the inner ConstraintLayout, 2 the included
    // settings binding, and 3 to 14 the views in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  @SuppressWarnings("unchecked")
  private ActivityDefaultBookFilterBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot numbers match the tables below; for example, content_group is put at 10 and becomes
    // contentGroup, and recycler_view at 8 becomes recyclerView.
    super(bindingComponent, root, ((Group) bindings[10])
        , ((ItemBookContentSettingsBinding) bindings[2])
        , ((TextView) bindings[9])
        , ((ComposeView) bindings[14])
        , ((RecyclerView) bindings[8])
        , ((ConstraintLayout) bindings[1])
        , ((Toolbar) bindings[4])
        );
    final AppBarLayout bindingTmp = (AppBarLayout) bindings[3];
    final TextView bindingTmp1 = (TextView) bindings[11];
    final View bindingTmp2 = (View) bindings[12];
    final TextView bindingTmp3 = (TextView) bindings[13];
    final TextView bindingTmp4 = (TextView) bindings[6];
    final TextView bindingTmp5 = (TextView) bindings[7];
    final TextView bindingTmp6 = (TextView) bindings[5];
    // Makes this binding the container of the included one, so the child's rebind requests are
    // routed through this binding.
    setContainedBinding(this.eroticContent);
    ((CoordinatorLayout) bindings[0]).setTag(null);
    // Clears the plain tags on both the outer root and the inner ConstraintLayout before the
    // binding tag is stored.
    this.root.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(15);
    // View slot 1 holds one include, layout item_book_content_settings, whose binding goes into
    // slot 2.
    sIncludes.setIncludes(1, 
            new String[] {"item_book_content_settings"},
            new int[] {2},
            new int[] {R.layout.item_book_content_settings});
  }
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar, 3);
    sViewsWithIds.put(R.id.toolbar, 4);
    sViewsWithIds.put(R.id.title, 5);
    sViewsWithIds.put(R.id.header_text, 6);
    sViewsWithIds.put(R.id.language, 7);
    sViewsWithIds.put(R.id.recycler_view, 8);
    sViewsWithIds.put(R.id.footer_text, 9);
    sViewsWithIds.put(R.id.content_group, 10);
    sViewsWithIds.put(R.id.content, 11);
    sViewsWithIds.put(R.id.content_container, 12);
    sViewsWithIds.put(R.id.content_text, 13);
    sViewsWithIds.put(R.id.language_default_button_compose_view, 14);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 marks this binding dirty; the child is invalidated as well, so both rebind.
        mDirtyFlags = 0x2L;
    }
    eroticContent.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The child's pending work counts as this binding's, so a clean parent still reports true
    // while the settings binding is dirty.
    if (eroticContent.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Runs the child's bindings after this binding's flags are cleared.
    executeBindingsOn(eroticContent);
  }
}
