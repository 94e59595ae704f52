/*
 * Links the profile picker bottom sheet to a generated component through a lazily created
 * ComponentManager and a ComponentContextWrapper. Each onAttach overload calls super and wraps the
 * host context once. On first attach it casts the generated component and the fragment to their
 * expected types, assigning no field. getContext and onGetLayoutInflater return wrappers built
 * around this fragment. The default ViewModel factory comes from
 * PlayerComposeKt.createComponentFromFragment, applied to the superclass's factory.
 */
package com.jalvolin.android.domain.profile;

import G5.ProfilePickerGeneratedInjector;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.jalvolin.common.dialog.BaseBottomSheetDialogFragment;

import app.util.AppUtils;
import app.util.PlaybackSpeedUtils;

import app.common.PlayerComposeKt;

import sg.ComponentContextWrapper;
import sg.ComponentManager;

import ug.GeneratedComponentManager;

public abstract class Hilt_ProfilePickerBottomSheetFragment extends BaseBottomSheetDialogFragment implements GeneratedComponentManager {
   public volatile ComponentManager componentManager;
   public final Object componentManagerLock = new Object();
   public boolean injected = false;
   public boolean hasBaseContext;
   public ComponentContextWrapper componentContext;

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.ensureComponentContext();
      if (!this.injected) {
         // The flag is set before the casts, so a failed cast still leaves the fragment marked and
         // later attaches skip this block.
         this.injected = true;
         ProfilePickerGeneratedInjector injector = (ProfilePickerGeneratedInjector) this.generatedComponent();
         ProfilePickerBottomSheetFragment fragment = (ProfilePickerBottomSheetFragment) this;
         // Fails fast when the component is missing.
         injector.getClass();
      }
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ComponentContextWrapper wrapper = this.componentContext;
      boolean sameActivity;
      // ComponentManager.findActivity gives the activity behind the cached wrapper.
      // AppUtils.checkState receives false when that is a different activity from the one now
      // attaching.
      if (wrapper != null && ComponentManager.findActivity(wrapper) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      AppUtils.checkState(
         sameActivity,
         "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
      );
      this.ensureComponentContext();
      if (!this.injected) {
         this.injected = true;
         ProfilePickerGeneratedInjector injector = (ProfilePickerGeneratedInjector) this.generatedComponent();
         ProfilePickerBottomSheetFragment fragment = (ProfilePickerBottomSheetFragment) this;
         // Fails fast when the component is missing.
         injector.getClass();
      }
   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   @Override
   public final Context getContext() {
      // Null only for a detached sheet whose hasBaseContext was false when wrapped. Otherwise it
      // gets the cached wrapper.
      if (super.getContext() == null && !this.hasBaseContext) {
         return null;
      } else {
         this.ensureComponentContext();
         return this.componentContext;
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return PlayerComposeKt.createComponentFromFragment(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final ComponentManager getComponentManager() {
      // The lock is taken only while the volatile field is null. The inner test keeps a racing
      // second thread from replacing the first manager.
      if (this.componentManager == null) {
         Object lock = this.componentManagerLock;
         synchronized (lock) {
            if (this.componentManager == null) {
               this.componentManager = new ComponentManager(this);
            }
         }
      }

      return this.componentManager;
   }

   public final void ensureComponentContext() {
      if (this.componentContext == null) {
         // Built once from the host context and reused. hasBaseContext comes from
         // PlaybackSpeedUtils.hasBaseContext at the same moment and never changes after.
         this.componentContext = new ComponentContextWrapper(super.getContext(), this);
         this.hasBaseContext = PlaybackSpeedUtils.hasBaseContext(super.getContext());
      }

   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // Each call makes a new wrapper around the inflater and this fragment for the clone, unlike
      // getContext's single cached wrapper.
      return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
   }
}
