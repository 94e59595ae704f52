/*
 * Concrete binding for a layout with several top-level views, given as an array of roots instead
 * of a single root. mapBindings has no id table here, so it places ten tagged views into slots 0
 * to 9, and each one is cast and passed to the parent. Every view then has its tag cleared, and
 * each root is linked back to this binding.
 */
package com.jalvolin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ViewPushNotificationSettingsFollowingBindingImpl extends ViewPushNotificationSettingsFollowingBinding {
   public long mDirtyFlags;

   public ViewPushNotificationSettingsFollowingBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
      // Size 10 matches the ten fields; with a null id table, only views carrying binding tags are
      // collected.
      this(bindingComponent, roots, mapBindings(bindingComponent, roots, 10, (ViewDataBinding.IncludedLayouts)null, (SparseIntArray)null));
   }

   private ViewPushNotificationSettingsFollowingBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
      // roots[0] serves as the binding's root. Slot 0 is followingTitle and slot 9 is
      // followingDescription, which shows that slots follow tag numbers, not field order.
      super(roots[0], (View)bindings[1], (View)bindings[5], (TextView)bindings[9], (TextView)bindings[0], (TextView)bindings[2], (TextView)bindings[6], (SwitchCompat)bindings[3], (SwitchCompat)bindings[7], (CircularProgressIndicator)bindings[4], (CircularProgressIndicator)bindings[8], bindingComponent);
      this.mDirtyFlags = -1L;
      this.followingDescription.setTag(null);
      this.followingNotificationsLayout.setTag(null);
      this.followingSeparator.setTag(null);
      this.followingTitle.setTag(null);
      this.seriesAudioBookProgressBar.setTag(null);
      this.seriesAudioBookPushNotificationTitle.setTag(null);
      this.seriesAudioBookSettingsSwitch.setTag(null);
      this.seriesEbookProgressBar.setTag(null);
      this.seriesEbookPushNotificationTitle.setTag(null);
      this.seriesEbookSettingsSwitch.setTag(null);
      // Stores this binding on each root view so it can be found from any of them.
      this.setRootTag(roots);
      this.invalidateAll();
   }

   public final void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }

   public final boolean hasPendingBindings() {
      synchronized(this) {
         return this.mDirtyFlags != 0L;
      }
   }

   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   // The layout declares no variables.
   public boolean setVariable(int variableId, Object variable) {
      return false;
   }

   public final void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }
      this.requestRebind();
   }
}
