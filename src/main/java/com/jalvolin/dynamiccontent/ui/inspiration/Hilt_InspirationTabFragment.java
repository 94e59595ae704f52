/*
 * Base class for InspirationTabFragment that attaches the fragment to a Hilt fragment component
 * and fills three of its fields by hand. Attaching builds the wrapped context once, checks that
 * the activity is unchanged, and then pulls the tracker, imageLoader and navigator values from the
 * AppComponent2 held by the component. Context, inflater and view-model factory all share the same
 * lazily created component manager.
 */
package com.jalvolin.dynamiccontent.ui.inspiration;

import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import app.analytics.BookListCallbacks;
import app.di2.ActivityComponent;
import app.di2.AppComponent2;
import inspiration.ExitTasteProfileClickListener;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;


public abstract class Hilt_InspirationTabFragment extends Fragment implements GeneratedComponentManagerHolder {
   public ContextWrapper componentContext;
   /**
    * Volatile, because the fast path of componentManager() reads it without holding componentLock.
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
      // Double-checked locking, so exactly one manager is stored per fragment instance, however
      // many threads ask for it.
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
         // Created only while componentContext is still null, so the wrapper and the fix flag both
         // come from the first host context seen.
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final Context getContext() {
      // A detached fragment reports null rather than the old wrapper, unless the fix flag, read at
      // first initialization, disables that.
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
      // The first attach has no wrapper yet and always passes. A later attach passes only when the
      // wrapper's activity is the same object as the new one.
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
         // The flag is set before the fields are filled, so a repeated onAttach skips all three
         // assignments.
         this.injected = true;
         // The component object must implement both ExitTasteProfileClickListener and
         // ActivityComponent. A mismatch fails at one of the two casts.
         ExitTasteProfileClickListener entryPoint = (ExitTasteProfileClickListener) this.generatedComponent();
         InspirationTabFragment fragment = (InspirationTabFragment) this;
         AppComponent2 component = ((ActivityComponent) entryPoint).component;
         // tracker takes the value from the bookListCallbacks provider on each injection.
         // imageLoader comes from createContextMenuRepository(), and navigator from the static
         // provideRatingsApi applied to the same component.
         fragment.tracker = (BookListCallbacks) component.bookListCallbacks.get();
         fragment.imageLoader = component.createContextMenuRepository();
         fragment.navigator = AppComponent2.provideRatingsApi(component);
      }

   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the framework's default factory with Hilt's fragment factory, keeping the default as
      // fallback.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Layouts inflated by this fragment receive a context wrapper bound to it, rather than the
      // inflater's own context.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
