/*
 * Concrete binding for the fragment layout. The static table maps sixteen view ids to slot
 * indices, and mapBindings walks the inflated root to fill a 17-slot array, with the root
 * ConstraintLayout in slot 0. The private constructor then casts each slot into the base-class
 * fields. Because the layout binds no variables, the rebind cycle only toggles mDirtyFlags.
 */
package com.jalvolin.android.quanenex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.jalvolin.android.R;

public final class QuaneNexFragmentBindingImpl extends QuaneNexFragmentBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots must stay unique and below the 17 passed to mapBindings. For example,
    // R.id.chapter_title maps to 10, so bindings[10] becomes chapterTitle.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.backButton, 2);
    sViewsWithIds.put(R.id.toolbarTitle, 3);
    sViewsWithIds.put(R.id.userBookmarksButton, 4);
    sViewsWithIds.put(R.id.tableOfContentsButton, 5);
    sViewsWithIds.put(R.id.readerSettingsButton, 6);
    sViewsWithIds.put(R.id.mediaControlPlayPauseButton, 7);
    sViewsWithIds.put(R.id.contextMenuButton, 8);
    sViewsWithIds.put(R.id.telnetroReadingSystemViewHolder, 9);
    sViewsWithIds.put(R.id.chapter_title, 10);
    sViewsWithIds.put(R.id.progress, 11);
    sViewsWithIds.put(R.id.bottomOverlayLayout, 12);
    sViewsWithIds.put(R.id.seekBar, 13);
    sViewsWithIds.put(R.id.jumpBackButton, 14);
    sViewsWithIds.put(R.id.seekBarProgress, 15);
    sViewsWithIds.put(R.id.jumpForwardButton, 16);
  }

  public QuaneNexFragmentBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // 17 is one root slot plus the sixteen id slots; the null means there are no included layouts
    // to resolve.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
  }
  private QuaneNexFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor's parameter order, not slot order, so backButton comes
    // first and is taken from slot 2.
    super(bindingComponent, root
      , (android.widget.ImageButton) bindings[2]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
      , (android.widget.TextView) bindings[10]
      , (android.widget.FrameLayout) bindings[9]
      , (android.widget.ImageButton) bindings[8]
      , (android.widget.Button) bindings[14]
      , (android.widget.Button) bindings[16]
      , (android.widget.ImageButton) bindings[7]
      , (android.widget.TextView) bindings[11]
      , (android.widget.ImageButton) bindings[6]
      , (android.widget.SeekBar) bindings[13]
      , (android.widget.TextView) bindings[15]
      , (android.widget.ImageButton) bindings[5]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
      , (android.widget.TextView) bindings[3]
      , (android.widget.ImageButton) bindings[4]
      );
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    // Tags the root with this binding so the binding can be retrieved from the view later.
    root.setTag(R.id.dataBinding, this);
    // Marks the binding dirty and schedules the first executeBindings pass.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
  public boolean setVariable(int variableId, Object variable)  {
    // Reports true for any variable id, although nothing is stored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, matching the zero observable fields given to the base class.
    return false;
  }

  // The layout has no bound variables; only the dirty flags are cleared.
  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
