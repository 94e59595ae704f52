/*
 * Base class for SeriesBookListFragment that connects it to a Hilt fragment component and assigns
 * its dependencies by hand. On the first attach it builds the wrapped context, checks that the
 * fragment has not switched activities, and fills tracker, imageLoader and bookListAdapter from
 * the AppComponent2 inside the component. The context, the layout inflater and the view-model
 * factory all go through the same lazily created component manager.
 */
package com.jalvolin.dynamiccontent.ui.serieslist;

import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import app.analytics.BookListCallbacks;
import bookdetails.ExitTasteProfileClickListener;
import app.di2.ActivityComponent;
import app.di2.AppComponent2;

import booklist.BookDetailsNavigator;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;


public abstract class Hilt_SeriesBookListFragment extends Fragment implements GeneratedComponentManagerHolder {
   public ContextWrapper componentContext;
   /**
    * Volatile, so the unlocked read in componentManager() never sees a partly built manager.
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
      // Double-checked locking. The locked recheck stops two threads that both saw null from
      // creating two managers.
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
         // Guarded by the null check, so the first host context decides the wrapper and the fix
         // flag for this instance.
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final Context getContext() {
      // With no host context this returns null instead of the earlier wrapper. Only a disabled fix
      // flag makes it return the cached wrapper.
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
      // When no wrapper exists yet (first attach) any activity is accepted. Later, the activity
      // held in the wrapper must be the exact instance passed in.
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
      if (!this.injected) {
         // The flag is set before assignment, so repeated attaches never overwrite the three
         // fields with new provider values.
         this.injected = true;
         // The component object must implement both ExitTasteProfileClickListener and
         // ActivityComponent, or one of the casts fails.
         ExitTasteProfileClickListener entryPoint = (ExitTasteProfileClickListener) this.generatedComponent();
         SeriesBookListFragment fragment = (SeriesBookListFragment) this;
         AppComponent2 component = ((ActivityComponent) entryPoint).component;
         // tracker and bookListAdapter come from provider get() calls on the component.
         // imageLoader comes from createContextMenuRepository().
         fragment.tracker = (BookListCallbacks) component.bookListCallbacks.get();
         fragment.imageLoader = component.createContextMenuRepository();
         fragment.bookListAdapter = (BookDetailsNavigator) component.bookDetailsNavigator.get();
      }

   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Hilt's fragment factory wraps the framework's default factory, which it keeps as the
      // fallback.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Views inflated by this fragment get a context wrapper tied to it, so they can reach the
      // fragment's component.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
