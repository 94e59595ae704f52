/*
 * Drives the downloads screen's remove button from three variables. Each setter or observable
 * change ORs a bit into mDirtyFlags and requests a rebind. executeBindings then takes and clears
 * those bits under the lock and recomputes the button text. With edit mode off the text is the
 * empty-string resource; with edit mode on and nothing checked it is the remove-all text; with
 * items checked it is the remove-multiple text formatted with the plural string. The text then
 * goes to R$layout.animateViewVisibilityOnText.
 */
package com.jalvolin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvolin.android.R;
import com.jalvolin.common.R$layout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class ActivityDownloadsBindingImpl extends ActivityDownloadsBinding {

  // 0x1 editmodeEnabled, 0x2 checkedItemsCount, 0x4 checkedItemsPlural, 0x8 invalidate all
  public long mDirtyFlags = -1L;

  public final ConstraintLayout mboundView0;

  public final CollapsingToolbarLayout mboundView2;

  /**
   * Maps view ids to their slots in the bindings array; slots 0–3 are absent here because
   * mapBindings finds those bound views through their layout tags.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
      sViewsWithIds.put(R.id.headerCl, 4);
      sViewsWithIds.put(R.id.guideHolder, 5);
      sViewsWithIds.put(R.id.appBarLayout, 6);
      sViewsWithIds.put(R.id.toolbar, 7);
      sViewsWithIds.put(R.id.recyclerView, 8);
      sViewsWithIds.put(R.id.loadingBackground, 9);
      sViewsWithIds.put(R.id.loading, 10);
      sViewsWithIds.put(R.id.banners_container, 11);
      sViewsWithIds.put(R.id.banner_container, 12);
      sViewsWithIds.put(R.id.offline_banner_container, 13);
  }

  public ActivityDownloadsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {

      this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
  }
  private ActivityDownloadsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {

      // 2 is the count of local observable fields: slot 0 is editmodeEnabled and slot 1 is
      // checkedItemsCount, matching updateRegistration and onFieldChange.
      super(bindingComponent, root, 2
              , (com.google.android.material.appbar.AppBarLayout) bindings[6]
              , (android.widget.LinearLayout) bindings[12]
              , (android.widget.LinearLayout) bindings[11]
              , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
              , (android.view.View) bindings[5]
              , (android.view.View) bindings[4]
              , (android.widget.ProgressBar) bindings[10]
              , (android.view.View) bindings[9]
              , (android.widget.FrameLayout) bindings[13]
              , (androidx.recyclerview.widget.RecyclerView) bindings[8]
              , (androidx.appcompat.widget.AppCompatButton) bindings[3]
              , (androidx.appcompat.widget.Toolbar) bindings[7]
              );

      // Clears the tags mapBindings used to locate the bound views, now that the views are held in
      // fields.
      this.coordinatorLayout.setTag(null);

      this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
      this.mboundView0.setTag(null);

      this.mboundView2 = (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2];
      this.mboundView2.setTag(null);

      this.removeCheckedDownloadsButton.setTag(null);

      root.setTag(R.id.dataBinding, this);

      // Sets the invalidate-all bit so the first executeBindings writes the button text even if no
      // variable is ever set.
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
              // Assigns rather than ORs, so any pending single bits are dropped; nothing is lost
              // because 0x8 lies inside the 0xf mask that recomputes everything.
              mDirtyFlags = 0x8L;
      }
      requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
      synchronized(this) {
          // Any set bit counts, including the initial -1, so a binding is pending from
          // construction until the first executeBindings clears it.
          if (mDirtyFlags != 0) {
              return true;
          }
      }
      return false;
  }

  // variable ids are the ones passed to notifyPropertyChanged by the setters
  public boolean setVariable(int variableId, Object variable)  {

      // An id not listed returns false and changes nothing; a value of the wrong type for a listed
      // id throws ClassCastException at the cast.
      boolean variableSet = true;
      if (17 == variableId) {
          setEditmodeEnabled((androidx.databinding.ObservableBoolean) variable);
      }
      else if (8 == variableId) {
          setCheckedItemsCount((androidx.databinding.ObservableInt) variable);
      }
      else if (9 == variableId) {
          setCheckedItemsPlural((java.lang.String) variable);
      }
      else {
          variableSet = false;
      }
          return variableSet;
  }

  @Override
  public void setEditmodeEnabled(androidx.databinding.ObservableBoolean EditmodeEnabled) {
      // Ties the new observable to local field 0 so its later changes reach onFieldChange case 0;
      // a null value reads as false in executeBindings.
      updateRegistration(0, EditmodeEnabled);
      this.mEditmodeEnabled = EditmodeEnabled;
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(17);
      super.requestRebind();
  }
  @Override
  public void setCheckedItemsCount(androidx.databinding.ObservableInt CheckedItemsCount) {
      updateRegistration(1, CheckedItemsCount);
      this.mCheckedItemsCount = CheckedItemsCount;
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      notifyPropertyChanged(8);
      super.requestRebind();
  }
  @Override
  public void setCheckedItemsPlural(java.lang.String CheckedItemsPlural) {
      // No updateRegistration here: a String can't notify, so only calling this setter again
      // refreshes the text.
      this.mCheckedItemsPlural = CheckedItemsPlural;
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      notifyPropertyChanged(9);
      super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
          case 0 :
              return onChangeEditmodeEnabled(fieldId);
          case 1 :
              return onChangeCheckedItemsCount(fieldId);
      }
      return false;
  }
  // field id 0 means the whole observable changed
  public final boolean onChangeEditmodeEnabled(int fieldId) {
      if (fieldId == 0) {
          synchronized(this) {
                  mDirtyFlags |= 0x1L;
          }
          return true;
      }
      return false;
  }
  public final boolean onChangeCheckedItemsCount(int fieldId) {
      if (fieldId == 0) {
          synchronized(this) {
                  mDirtyFlags |= 0x2L;
          }
          return true;
      }
      return false;
  }

  @Override
  public void executeBindings() {
      long dirtyFlags = 0;
      // Copying and clearing under the lock means a change that arrives during the bind sets fresh
      // bits for the next pass instead of being lost.
      synchronized(this) {
          dirtyFlags = mDirtyFlags;
          mDirtyFlags = 0;
      }
      androidx.databinding.ObservableBoolean editmodeEnabled = mEditmodeEnabled;
      androidx.databinding.ObservableInt checkedItemsCount = mCheckedItemsCount;
      java.lang.String checkedItemsPlural = mCheckedItemsPlural;
      int checkedItemsCountInt = 0;
      boolean editmodeEnabledBoolean = false;
      boolean checkedItemsCountIsZero = false;
      java.lang.String editmodeButtonText = null;
      java.lang.String removeCheckedDownloadsButtonText = null;

      // 0xf spans the three variable bits plus invalidate-all, so any change recomputes the whole
      // chain; the derived bits 0x10 (edit off) and 0x20 (edit on) exist only in this local copy.
      if ((dirtyFlags & 0xfL) != 0) {
              if (editmodeEnabled != null) {
                  editmodeEnabledBoolean = editmodeEnabled.get();
              }
          if((dirtyFlags & 0xfL) != 0) {
              if(editmodeEnabledBoolean) {
                      dirtyFlags |= 0x20L;
              }
              else {
                      dirtyFlags |= 0x10L;
              }
          }
      }
      // the count only matters while edit mode is enabled
      if ((dirtyFlags & 0x20L) != 0) {
          if (checkedItemsCount != null) {
              checkedItemsCountInt = checkedItemsCount.get();
          }
          checkedItemsCountIsZero = checkedItemsCountInt == 0;
          if((dirtyFlags & 0x20L) != 0) {
              if(checkedItemsCountIsZero) {
                      dirtyFlags |= 0x80L;
              }
              else {
                      dirtyFlags |= 0x40L;
              }
          }
      }
      // Example: edit mode on with 3 checked sets 0x20 and then 0x40, so checkedItemsPlural
      // becomes the format argument; with 0 checked, 0x80 is set instead and this step is skipped.
      if ((dirtyFlags & 0x40L) != 0) {
          editmodeButtonText = java.lang.String.format(removeCheckedDownloadsButton.getResources().getString(R.string.general_remove_multiple), checkedItemsPlural);
      }
      // With edit mode on and a zero count, the remove-all text replaces the value; with edit mode
      // off, 0x20 is clear and the text becomes null, but it isn't used in that case.
      if ((dirtyFlags & 0x20L) != 0) {
          if(checkedItemsCountIsZero) {
              editmodeButtonText = removeCheckedDownloadsButton.getResources().getString(R.string.general_remove_all_books);
          }
      } else {
          editmodeButtonText = null;
      }

      if ((dirtyFlags & 0xfL) != 0) {
          if(editmodeEnabledBoolean) {
              removeCheckedDownloadsButtonText = editmodeButtonText;
          } else {
              removeCheckedDownloadsButtonText = removeCheckedDownloadsButton.getResources().getString(R.string.empty);
          }

          // Runs whenever any source bit was dirty, so the button is refreshed even when only the
          // plural text changed.
          R$layout.animateViewVisibilityOnText(removeCheckedDownloadsButton, removeCheckedDownloadsButtonText);
      }
  }
}
