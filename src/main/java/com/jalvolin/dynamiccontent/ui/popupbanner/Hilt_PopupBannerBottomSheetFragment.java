/*
 * Base class for PopupBannerBottomSheetFragment, built on BaseBottomSheetDialogFragment rather
 * than a plain Fragment, that hooks it into a Hilt fragment component. The first attach builds the
 * wrapped context, checks that the activity has not changed, and sets the subclass's tracker from
 * the component's bookListCallbacks provider. getContext, the inflater and the view-model factory
 * then use the same lazily created component manager.
 */
package com.jalvolin.dynamiccontent.ui.popupbanner;

import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import app.analytics.BookListCallbacks;
import app.di2.ActivityComponent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.jalvolin.common.dialog.BaseBottomSheetDialogFragment;

import popup.BookItem;


public abstract class Hilt_PopupBannerBottomSheetFragment extends BaseBottomSheetDialogFragment implements GeneratedComponentManagerHolder {
   public ContextWrapper componentContext;
   /**
    * Volatile, so that a manager stored under componentLock is seen in full by threads that read
    * it without the lock.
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
      // The outer check avoids locking once the manager exists. The inner check makes sure only
      // the first thread through the lock creates it.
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
         // Both the wrapper and the fix flag are captured here only once, from whatever host
         // context is present at the first call.
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final Context getContext() {
      // Once the host context is null, callers get null rather than the stale wrapper, except when
      // the fix flag disables this.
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
      // Example: a first attach to activity A passes because no wrapper exists yet. Reattaching to
      // A passes as well. Attaching to a new activity B fails checkState.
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
         // Marking the flag first turns later attaches into no-ops, so tracker is assigned only
         // once.
         this.injected = true;
         // The component object must be both a BookItem and an ActivityComponent. The provider's
         // get() supplies the tracker instance.
         BookItem entryPoint = (BookItem) this.generatedComponent();
         ((PopupBannerBottomSheetFragment) this).tracker = (BookListCallbacks) ((ActivityComponent) entryPoint).component.bookListCallbacks.get();
      }

   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Hilt's fragment factory is built around the framework's default factory, which is passed
      // in as the fallback.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Cloning the inflater with a fragment-bound wrapper gives views inflated in this sheet
      // access to the fragment's component context.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
