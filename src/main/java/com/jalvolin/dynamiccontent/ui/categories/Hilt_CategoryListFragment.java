package com.jalvolin.dynamiccontent.ui.categories;

import app.analytics.BookListCallbacks;
import category.CategoryListComponent;
import app.common.PlayerComposeKt;
import app.di2.ActivityComponent;
import app.di2.AppComponent2;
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

public abstract class Hilt_CategoryListFragment extends Fragment implements GeneratedComponentManager {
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
      // The volatile field and the second null test inside the lock ensure only one manager is
      // created and that it is seen fully built.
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
         // The flag is read once, when the wrapper is first created.
         this.disableGetContextFix = PlaybackSpeedUtils.isFragmentContextFixEnabled(super.getContext());
      }
   }

   @Override
   public final Context getContext() {
      // With no host context this gives null unless the flag is set. Otherwise the wrapper is
      // built once and reused.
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
      this.initializeComponentContext();
      this.injectIfNeeded();
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ComponentContextWrapper contextWrapper = this.componentContext;
      boolean sameActivity;
      // The wrapper from the first attach is never cleared, so a later attach to a different
      // activity fails this check. A first attach, or one to the same activity, passes.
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
         // This is set before resolving, so whichever onAttach overload runs second does nothing.
         this.injected = true;
         CategoryListComponent entryPoint = (CategoryListComponent) this.generatedComponent();
         CategoryListFragment fragment = (CategoryListFragment) this;
         AppComponent2 component = ((ActivityComponent) entryPoint).component;
         // The bindings are resolved here but not kept by this fragment.
         component.createContextMenuRepository();
         BookListCallbacks tracker = (BookListCallbacks) component.bookListCallbacks.get();
      }

   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return PlayerComposeKt.createComponentFromFragment(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // cloneInContext leaves the host inflater untouched; only views inflated through this clone
      // get the wrapper.
      return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
   }
}
