/*
 * Base class for DcVerticalCategoryListFragment that connects the fragment to a Hilt fragment
 * component. On attach it creates the wrapped context once, checks that the fragment has not moved
 * to another activity, and injects the subclass on the first attach only. The context, the layout
 * inflater and the view-model factory then all come from the same lazily created component
 * manager.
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


public abstract class Hilt_DcVerticalCategoryListFragment extends Fragment implements GeneratedComponentManagerHolder {
   public ContextWrapper componentContext;
   /**
    * Read without the lock on the fast path, so it is volatile to make a manager created by
    * another thread visible.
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
      // Double-checked creation. At most one FragmentComponentManager is ever stored, even if
      // several threads call this at the same moment.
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
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         // The fix flag is read from the same host context, at the same moment the wrapper is
         // first built. It then decides getContext's behaviour for the rest of the fragment's
         // life.
         this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final Context getContext() {
      // Returns null while the fragment has no host, so callers cannot use a wrapper left over
      // from an earlier attach. That only changes when the fix flag is disabled.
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
      // A null wrapper means this is the first attach, so any activity is accepted. Otherwise the
      // activity found inside the wrapper must be the very same object that was passed in.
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
      // Because the flag is set before the injector call, an exception from injection leaves the
      // flag set, and later attaches do not retry.
      if (!this.injected) {
         this.injected = true;
         ((DcVerticalCategoryListFragment_GeneratedInjector) this.generatedComponent())
            .injectDcVerticalCategoryListFragment((DcVerticalCategoryListFragment) this);
      }

   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Hands the framework's default factory to Hilt's fragment factory as the fallback it wraps.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // The clone is given a context wrapper tied to this fragment, so layouts inflated here can
      // reach its component.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
