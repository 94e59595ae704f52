package com.jalvolin.dynamiccontent.ui.inspiration;

import app.analytics.BookListCallbacks;
import app.common.PlayerComposeKt;
import app.di2.ActivityComponent;
import app.di2.AppComponent2;
import inspiration.ExitTasteProfileClickListener;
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

public abstract class Hilt_InspirationTabFragment extends Fragment implements GeneratedComponentManager {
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
      // Only the first caller creates the manager. The volatile field plus the recheck under the
      // lock keep others from making a second one.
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
      // This returns null before attach and after detach unless the flag is set. The flag is read
      // once, when the wrapper is created.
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
      // Context comes first, then injection, so the wrapper is ready when the fields are resolved.
      this.initializeComponentContext();
      this.injectIfNeeded();
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ComponentContextWrapper contextWrapper = this.componentContext;
      boolean sameActivity;
      // Reattaching is allowed only to the activity the first wrapper belongs to. Any other
      // activity fails checkState.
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
         this.injected = true;
         // The component is cast to both ExitTasteProfileClickListener and ActivityComponent, so
         // it must implement both.
         ExitTasteProfileClickListener entryPoint = (ExitTasteProfileClickListener) this.generatedComponent();
         InspirationTabFragment fragment = (InspirationTabFragment) this;
         AppComponent2 component = ((ActivityComponent) entryPoint).component;
         // tracker, imageLoader and navigator are each resolved once per fragment instance,
         // guarded by injected.
         fragment.tracker = (BookListCallbacks) component.bookListCallbacks.get();
         fragment.imageLoader = component.createContextMenuRepository();
         fragment.navigator = AppComponent2.provideRatingsApi(component);
      }

   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return PlayerComposeKt.createComponentFromFragment(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // A new wrapper is made per call; the host inflater itself stays unchanged.
      return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
   }
}
