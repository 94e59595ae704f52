package com.jalvolin.dynamiccontent.ui.follow;

import app.analytics.BookListCallbacks;
import app.common.PlayerComposeKt;
import app.di2.ActivityComponent;
import follow.AudioPlayerDownloadState;
import app.util.AppUtils;
import app.util.PlaybackSpeedUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import components.ComponentContextWrapper;
import components.ComponentManager;

import generated.GeneratedComponentManager;

public abstract class Hilt_FollowsFragment extends Fragment implements GeneratedComponentManager {
   public ComponentContextWrapper componentContext;
   public volatile ComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean disableGetContextFix;
   public boolean injected = false;

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public final ComponentManager componentManager() {
      if (this.componentManager == null) {
         synchronized (this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = new ComponentManager(this);
            }
         }
      }
      return this.componentManager;
   }

   public final void initializeComponentContext() {
      if (this.componentContext == null) {
         this.componentContext = new ComponentContextWrapper(super.getContext(), this);
         this.disableGetContextFix = PlaybackSpeedUtils.isFragmentContextFixEnabled(super.getContext());
      }
   }

   @Override
   public final Context getContext() {
      // This is null only when there is no host context and the flag is off. In every other case
      // the one wrapper is built lazily and returned.
      if (super.getContext() == null && !this.disableGetContextFix) {
         return null;
      } else {
         this.initializeComponentContext();
         return this.componentContext;
      }
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      // The context wrapper exists before injection runs, so getContext returns it during
      // injection.
      this.initializeComponentContext();
      this.injectIfNeeded();
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ComponentContextWrapper contextWrapper = this.componentContext;
      boolean sameActivity;
      // A wrapper kept from an earlier attach must resolve to this same activity, or checkState
      // fails.
      if (contextWrapper != null && ComponentManager.findActivity(contextWrapper) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      AppUtils.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initializeComponentContext();
      this.injectIfNeeded();
   }

   public final void injectIfNeeded() {
      if (!this.injected) {
         // This is marked first, so repeated attaches never reassign the two fields.
         this.injected = true;
         // Both fields come from the same ActivityComponent. The generated component must also
         // implement AudioPlayerDownloadState, or the cast throws.
         AudioPlayerDownloadState entryPoint = (AudioPlayerDownloadState) this.generatedComponent();
         ((FollowsFragment) this).repository = ((ActivityComponent) entryPoint).component.createContextMenuRepository();
         ((FollowsFragment) this).tracker = (BookListCallbacks) ((ActivityComponent) entryPoint).component.bookListCallbacks.get();
      }

   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return PlayerComposeKt.createComponentFromFragment(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Each call wraps a fresh clone; the inflater from super is not altered.
      return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
   }
}
