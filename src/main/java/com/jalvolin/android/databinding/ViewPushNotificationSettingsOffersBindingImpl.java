/*
 * Concrete binding for a layout with several top-level views. Without an id table, mapBindings
 * collects fifteen tagged views into slots 0 to 14, and each is cast and handed to
 * ViewPushNotificationSettingsOffersBinding. The constructor then clears every view's tag, links
 * all roots to this binding and marks it dirty. Since there are no variables, executing bindings
 * only clears that flag.
 */
package com.jalvolin.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ViewPushNotificationSettingsOffersBindingImpl extends ViewPushNotificationSettingsOffersBinding {
   public long mDirtyFlags;

   public ViewPushNotificationSettingsOffersBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
      // Fifteen slots, one per field; the count must change if a tagged view is added to the
      // layout.
      this(bindingComponent, roots, mapBindings(bindingComponent, roots, 15, (ViewDataBinding.IncludedLayouts)null, (SparseIntArray)null));
   }

   private ViewPushNotificationSettingsOffersBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
      // Slots follow tag numbers: the Group is slot 0, offersPushTitle is slot 1 and
      // offerDescription is slot 14, so each cast must stay aligned with the parent's parameter
      // list.
      super(bindingComponent, roots[0], (CircularProgressIndicator)bindings[5], (TextView)bindings[3], (SwitchCompat)bindings[4], (View)bindings[2], (TextView)bindings[14], (CircularProgressIndicator)bindings[13], (TextView)bindings[11], (TextView)bindings[1], (SwitchCompat)bindings[12], (CircularProgressIndicator)bindings[9], (TextView)bindings[7], (SwitchCompat)bindings[8], (View)bindings[6], (View)bindings[10], (Group)bindings[0]);
      this.mDirtyFlags = -1L;
      this.jalvolinInfoProgressBar.setTag(null);
      this.jalvolinInfoPushNotificationTitle.setTag(null);
      this.jalvolinInfoSettingsSwitch.setTag(null);
      this.jalvolinUpdatesNotificationsLayout.setTag(null);
      this.offerDescription.setTag(null);
      this.offersProgressBar.setTag(null);
      this.offersPushNotificationTitle.setTag(null);
      this.offersPushTitle.setTag(null);
      this.offersSettingsSwitch.setTag(null);
      this.recommendationsProgressBar.setTag(null);
      this.recommendationsPushNotificationTitle.setTag(null);
      this.recommendationsSettingsSwitch.setTag(null);
      this.separatorJalvolinInfoRecommendations.setTag(null);
      this.separatorRecommendationsOffers.setTag(null);
      this.updateNotificationsGroup.setTag(null);
      // Ties each root to this binding after the view tags are cleared.
      this.setRootTag(roots);
      // Sets mDirtyFlags to 1 and requests a rebind; hasPendingBindings returns true until
      // executeBindings resets it to 0.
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
