/*
 * Gives the header fragment Hilt injection, a lazily created FragmentComponentManager and Hilt's
 * default ViewModel factory. Both onAttach overloads call super, wrap the host context once, then
 * call injectFields. That call asks the component manager for the generated component and injects
 * the fragment one time, guarded by the injected flag. getContext and onGetLayoutInflater return
 * contexts wrapped around the fragment, so lookups through them reach its component. The attach
 * hooks, getContext, injectFields and onGetLayoutInflater are not final, so subclasses may
 * override them.
 */
package com.jalvolin.android.bookheader;




import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;


import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;



import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;


public abstract class Hilt_BookBaseHeaderFragment extends Fragment implements GeneratedComponentManagerHolder {
   /**
    * The field is volatile because componentManager() reads it outside the lock. Without
    * volatile, another thread could observe a partly constructed manager.
    */
   public volatile FragmentComponentManager componentManager;
   /**
    * Used only to guard creation of componentManager.
    */
   public final Object componentManagerLock = new Object();
   public boolean injected = false;
   public boolean hasBaseContext;
   public ContextWrapper componentContext;

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.ensureComponentContext();
      this.injectFields();
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.componentContext;
      boolean sameActivity;
      // Reattaching to the same activity passes. A wrapper already bound to a different activity
      // makes checkState throw, since the cached context would still reference the old activity.
      if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      Preconditions.checkState(
         sameActivity,
         "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
      );
      this.ensureComponentContext();
      this.injectFields();
   }

   @Override
   public final Object generatedComponent() {
      // The first call here creates the manager through componentManager(), so the component is
      // available even before onAttach.
      return this.componentManager().generatedComponent();
   }

   @Override
   public Context getContext() {
      // Gets null only when detached and hasBaseContext was false when the wrapper was built. In
      // every other case it gets the one cached wrapper, built on demand.
      if (super.getContext() == null && !this.hasBaseContext) {
         return null;
      } else {
         this.ensureComponentContext();
         return this.componentContext;
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final FragmentComponentManager componentManager() {
      // This is double-checked locking. The second null test inside the lock makes sure that
      // threads racing past the first test still create only one FragmentComponentManager per fragment.
      if (this.componentManager == null) {
         Object lock = this.componentManagerLock;
         synchronized (lock) {
            if (this.componentManager == null) {
               this.componentManager = new FragmentComponentManager(this);
            }
         }
      }

      return this.componentManager;
   }

   public final void ensureComponentContext() {
      if (this.componentContext == null) {
         // Built from the host context on first need and then reused for the fragment's lifetime.
         // hasBaseContext is read from Hilt's flag at the same moment and decides whether
         // getContext still answers after detach.
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   public void injectFields() {
      if (!this.injected) {
         // Marked before the injector runs, so if injection throws, the flag stays true and later
         // attaches will not retry.
         this.injected = true;
         ((BookBaseHeaderFragment_GeneratedInjector) this.generatedComponent())
            .injectBookBaseHeaderFragment(UnsafeCasts.<BookBaseHeaderFragment>unsafeCast(this));
      }
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // The clone carries a context that wraps the original inflater and this fragment, so views
      // inflated through it resolve against the fragment's component.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
