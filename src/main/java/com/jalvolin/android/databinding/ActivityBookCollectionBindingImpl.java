/*
 * Binds a BookCollectionState to the visibility of four views on the book-collection screen.
 * ViewDataBinding.mapBindings locates the views into a twelve-slot array: the bound views sit in
 * slots 0 to 4, and the rest come from the id table. setState records the state and sets bit 0x1,
 * while invalidateAll sets bit 0x2. Either bit makes executeBindings recompute the empty, error,
 * list and progress flags from a snapshot of the state.
 */
package com.jalvolin.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvolin.android.R;
import com.jalvolin.bookcollection.BookCollectionState;
import com.jalvolin.common.R$layout;

public class ActivityBookCollectionBindingImpl extends ActivityBookCollectionBinding {

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Ids start at slot 5 because slots 0 to 4 hold the root layout, coordinator layout, progress
    // bar, list and error view, which mapBindings finds by their layout tags.
    sViewsWithIds.put(R.id.emptyView, 5);
    sViewsWithIds.put(R.id.toolbar, 6);
    sViewsWithIds.put(R.id.toolbarTitleTv, 7);
    sViewsWithIds.put(R.id.filterButton, 8);
    sViewsWithIds.put(R.id.sortButton, 9);
    sViewsWithIds.put(R.id.downloadBarFragment, 10);
    sViewsWithIds.put(R.id.miniPlayerFragment, 11);
  }

  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityBookCollectionBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Twelve covers slots 0 through 11; slot 11 is miniPlayerFragment.
    this(bindingComponent, root, ActivityBookCollectionBindingImpl.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }

  private ActivityBookCollectionBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    // Each argument is matched to its slot, so the coordinator layout comes from bindings[1] and
    // the error view from bindings[4].
    super(bindingComponent, root, 0
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
        , (androidx.fragment.app.FragmentContainerView) bindings[10]
        , (android.view.View) bindings[5]
        , (com.jalvolin.common.view.ErrorView) bindings[4]
        , (android.widget.Button) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (androidx.fragment.app.FragmentContainerView) bindings[11]
        , (android.widget.ProgressBar) bindings[2]
        , (android.widget.Button) bindings[9]
        , (androidx.appcompat.widget.Toolbar) bindings[6]
        , (android.widget.TextView) bindings[7]
        );
    // Clears the tags on the five tag-located views after mapBindings has read them.
    this.coordinatorLayout.setTag(null);
    this.errorView.setTag(null);
    this.list.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.progressBar.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // The constructor ends by requesting a full pass, so the visibility flags are applied once
    // even if setState is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 means refresh everything; it differs from the 0x1 that setState sets, but both
        // fall inside the 0x3 mask in executeBindings.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 33 is the binding id of the "state" variable
    if (33 == variableId) {
      // The cast expects a BookCollectionState or null; any other type throws ClassCastException.
      setState((com.jalvolin.bookcollection.BookCollectionState) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setState(@Nullable com.jalvolin.bookcollection.BookCollectionState State) {
    this.mState = State;
    synchronized(this) {
        // ORs in bit 0x1, so a pending full refresh (0x2) is kept.
        mDirtyFlags |= 0x1L;
    }
    // Notifies listeners of the state property with the same id that setVariable matches.
    notifyPropertyChanged(33);
    // Runs after the field and flag are written, so the scheduled pass reads the new state.
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Flags are taken and cleared under one lock. A setState arriving during the pass
        // therefore sets a fresh bit and requests another pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // The state is read once into a local, so every flag in this pass comes from the same value.
    BookCollectionState state = mState;
    boolean stateColBooViewmodelstateEmpty = false;
    boolean statErrorGetColBooViewmodelstate = false;
    boolean stateColBooViewmodelstateErrorColBooViewmodelstateLoadingColBooViewmodelstateError = false;
    boolean statLoaGetColBooViewmodelstate = false;

    // Mask 0x3 covers both the state bit and the full-refresh bit; when neither is set, nothing is
    // passed on and the four views are left untouched.
    if ((dirtyFlags & 0x3L) != 0) {
        // read state == com.jalvolin.bookcollection.BookCollectionState.ERROR
        statErrorGetColBooViewmodelstate = (state) == (BookCollectionState.ERROR);
        // read state == com.jalvolin.bookcollection.BookCollectionState.LOADING
        statLoaGetColBooViewmodelstate = (state) == (BookCollectionState.LOADING);
        // read state == com.jalvolin.bookcollection.BookCollectionState.EMPTY
        stateColBooViewmodelstateEmpty = (state) == (BookCollectionState.EMPTY);
        // read state != com.jalvolin.bookcollection.BookCollectionState.ERROR
        stateColBooViewmodelstateErrorColBooViewmodelstateLoadingColBooViewmodelstateError = (state) != (BookCollectionState.ERROR);
    }

    // Worked through: for LOADING, the progress bar and list get true while the empty and error
    // views get false. For ERROR, only the error view gets true. For null, every comparison fails
    // except the not-ERROR test, so only the list gets true.
    if ((dirtyFlags & 0x3L) != 0) {
        R$layout.setVisibleGone(this.emptyView, stateColBooViewmodelstateEmpty);
        R$layout.setVisibleGone(this.errorView, statErrorGetColBooViewmodelstate);
        // The list flag is just state != ERROR, so it is true for LOADING, EMPTY and null as well
        // as any other state.
        R$layout.setVisibleGone(this.list, stateColBooViewmodelstateErrorColBooViewmodelstateLoadingColBooViewmodelstateError);
        R$layout.setVisibleGone(this.progressBar, statLoaGetColBooViewmodelstate);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
