/*
 * Base class for CategoryListFragment that ties the fragment to a Hilt fragment component. Each
 * onAttach overload builds the wrapped component context, then injects the subclass exactly once.
 * After that, getContext, the layout inflater and the default view-model factory all go through
 * this fragment's component. The component manager is created lazily on first use, and every
 * caller after that gets the same instance.
 */
package com.jalvolin.dynamiccontent.ui.categories;

import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;


import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;


public abstract class Hilt_CategoryListFragment extends Fragment implements GeneratedComponentManagerHolder {
   public ContextWrapper componentContext;
   /**
    * Volatile so that the double-checked creation in componentManager() publishes a fully built
    * manager to other threads.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean disableGetContextFix;
   public boolean injected = false;

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public final FragmentComponentManager componentManager() {
      // The unlocked check skips the lock once the manager exists. The recheck inside the lock
      // stops two racing threads from each creating a manager.
      if (this.componentManager == null) {
         synchronized (this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = new FragmentComponentManager(this);
            }
         }
      }
      return this.componentManager;
   }

   public final void initializeComponentContext() {
      if (this.componentContext == null) {
         // The null guard makes this run once per instance. Later attaches keep the first wrapper,
         // and that is the one onAttach(Activity) compares against.
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final Context getContext() {
      // With no host context (for example, after detach) this returns null instead of the old
      // wrapper. It does not when the flag read at first initialization disables that behaviour.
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
      ContextWrapper contextWrapper = this.componentContext;
      boolean sameActivity;
      // On a first attach componentContext is null, so the check passes. On a later attach to a
      // different activity, the wrapper's activity no longer matches and the check fails.
      if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initializeComponentContext();
      this.injectIfNeeded();
   }

   public final void injectIfNeeded() {
      // The cast requires the object returned by generatedComponent() to implement this fragment's
      // injector interface.
      if (!this.injected) {
         this.injected = true;
         ((CategoryListFragment_GeneratedInjector) this.generatedComponent())
            .injectCategoryListFragment((CategoryListFragment) this);
      }

   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Views inflated through this fragment get a context wrapper tied to the fragment, not the
      // bare inflater context.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
