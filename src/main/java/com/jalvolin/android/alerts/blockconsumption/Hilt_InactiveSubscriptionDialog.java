/*
 * Gives InactiveSubscriptionDialog its Hilt dependency injection. A FragmentComponentManager is
 * built lazily and shared. initContext wraps the host context with it, and inject then asks the
 * manager's component to fill the dialog's fields, once per instance. Both onAttach overloads run
 * initContext before inject. getContext, onGetLayoutInflater and the view-model factory all hand
 * out the component-backed context instead of the plain host one.
 */
package com.jalvolin.android.alerts.blockconsumption;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.jalvolin.common.dialog.DismissReasonAppCompatDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import android.content.ContextWrapper;

public abstract class Hilt_InactiveSubscriptionDialog extends DismissReasonAppCompatDialogFragment implements GeneratedComponentManagerHolder {
   public ContextWrapper componentContext;
   public volatile FragmentComponentManager generatedComponent;
   public boolean hasBaseContext;
   public boolean injected = false;
   public final Object componentLock = new Object();

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public final Context getContext() {
      // Returns null only when the host has no context and hasBaseContext is false. Otherwise it
      // builds the wrapper if needed and returns that same wrapper.
      if (super.getContext() == null && !this.hasBaseContext) {
         return null;
      } else {
         this.initContext();
         return this.componentContext;
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final FragmentComponentManager componentManager() {
      // Double-checked locking: the volatile field lets threads see a finished manager without
      // taking the lock. The recheck inside the lock keeps two threads from each creating one.
      if (this.generatedComponent == null) {
         synchronized(this.componentLock) {
            if (this.generatedComponent == null) {
               this.generatedComponent = new FragmentComponentManager(this);
            }
         }
      }

      return this.generatedComponent;
   }

   public final void initContext() {
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         // Recorded once, together with the wrapper. When true, getContext keeps returning the
         // wrapper even after the host context is gone.
         this.hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   public final void inject() {
      // Both onAttach overloads reach here, so the flag limits injection to one run per instance.
      if (!this.injected) {
         this.injected = true;
         // The component must implement the dialog's injector interface, and this object must be
         // an InactiveSubscriptionDialog, or these casts throw ClassCastException.
         InactiveSubscriptionDialog_GeneratedInjector injector = (InactiveSubscriptionDialog_GeneratedInjector) this.generatedComponent();
         InactiveSubscriptionDialog dialog = (InactiveSubscriptionDialog) this;
         injector.injectInactiveSubscriptionDialog(dialog);
      }
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.initContext();
      this.inject();
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper context = this.componentContext;

      boolean sameActivity;
      // sameActivity is false only if a wrapper already exists from an earlier attach and its
      // activity differs from this one. A first attach always passes.
      checkActivity: {
         if (context != null) {
            Context attachedActivity = FragmentComponentManager.findActivity(context);
            if (attachedActivity != activity) {
               sameActivity = false;
               break checkActivity;
            }
         }

         sameActivity = true;
      }

      Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initContext();
      this.inject();
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // Views inflated through this inflater see the component-wrapped context instead of the
      // plain one.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
