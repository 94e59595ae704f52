package com.jalvolin.dynamiccontent.ui.categories;

import app.analytics.BookListCallbacks;
import category.DcVerticalCategoryListComponent;
import app.common.PlayerComposeKt;
import app.di2.ActivityComponent;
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

/**
 * Every member is final, so DcVerticalCategoryListFragment inherits this context and injection
 * setup unchanged. Injection casts this to that class.
 */
public abstract class Hilt_DcVerticalCategoryListFragment extends Fragment implements GeneratedComponentManager {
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
      // Because the field is volatile, a manager published by one thread is fully visible to the
      // unlocked read here.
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
      // After detach this returns null unless the flag was set when the wrapper was first created.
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
      // On a repeated attach, the wrapper kept from the first one is checked against the new
      // activity. A different activity fails.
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
         // The flag goes up first, so the second onAttach overload skips injection.
         this.injected = true;
         // The generated component must implement both this entry point and ActivityComponent, or
         // these casts throw.
         DcVerticalCategoryListComponent entryPoint = (DcVerticalCategoryListComponent) this.generatedComponent();
         ((DcVerticalCategoryListFragment) this).dataSource = ((ActivityComponent) entryPoint).component.createContextMenuRepository();
         ((DcVerticalCategoryListFragment) this).tracker = (BookListCallbacks) ((ActivityComponent) entryPoint).component.bookListCallbacks.get();
      }

   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return PlayerComposeKt.createComponentFromFragment(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
   }
}
