/*
 * Base class for FollowsFragment that supplies the Hilt component plumbing. Attaching builds a
 * context wrapper around the host, rejects a reattach to a different activity, and runs field
 * injection through the component on the first attach only. getContext, inflation and view-model
 * creation all reuse that one lazily built component manager.
 */
package com.jalvolin.dynamiccontent.ui.follow;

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


public abstract class Hilt_FollowsFragment extends Fragment implements GeneratedComponentManagerHolder {
   public ContextWrapper componentContext;
   /**
    * Together with componentLock this supports lazy, double-checked creation, so the manager is
    * built only when first asked for.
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
      // The second null test under the lock is needed. Without it, two threads that both saw null
      // would each build and store a manager.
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
         // Built from the host context that exists at the first attach. Because of the null guard,
         // it is never rebuilt on later calls.
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final Context getContext() {
      // Example: after detach, super.getContext() is null, so this returns null. With the fix flag
      // disabled, it returns the cached wrapper instead.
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
      // Example: attached first to activity A, then to activity B. findActivity(wrapper) returns
      // A, which differs from B, so sameActivity is false and checkState fails.
      if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      // By this point the activity check has passed. If a wrapper already exists this does
      // nothing, and the injected flag stops a second injection.
      this.initializeComponentContext();
      this.injectIfNeeded();
   }

   public final void injectIfNeeded() {
      if (!this.injected) {
         // This is marked first, so repeated attaches never inject twice.
         this.injected = true;
         ((FollowsFragment_GeneratedInjector) this.generatedComponent()).injectFollowsFragment((FollowsFragment) this);
      }

   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Hilt's fragment factory wraps the framework's default factory, which is passed in as the
      // fallback.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Inflation goes through a wrapper tied to this fragment, so views inflated here see its
      // component context.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
