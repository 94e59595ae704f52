/*
 * Gives the listening-cap dialog Hilt injection on top of a dialog fragment base class. Attaching
 * by either overload calls super and builds the component context wrapper once. Then injectFields
 * gets the generated component from a lazily made FragmentComponentManager and injects the dialog
 * one time. getContext, onGetLayoutInflater and the default ViewModel factory all go through Hilt,
 * so views and ViewModels see the dialog's component. Only onAttach(Context) stays open to
 * override; every other hook here is final.
 */
package com.jalvolin.android.common.accountinfo.valnerio;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.jalvolin.common.dialog.DismissReasonAppCompatDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_ListeningCapDialog extends DismissReasonAppCompatDialogFragment implements GeneratedComponentManagerHolder {
   public volatile FragmentComponentManager componentManager;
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
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.componentContext;
      boolean sameActivity;
      // First attach has no wrapper and passes. A later attach passes only if the cached wrapper's
      // activity is the one given now; otherwise checkState throws.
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
      return this.componentManager().generatedComponent();
   }

   @Override
   public final Context getContext() {
      // Null only for a detached dialog whose hasBaseContext was false at wrap time. Otherwise it
      // gets the cached wrapper.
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
      // The unlocked read skips the lock once the volatile field is set. The second test inside
      // the lock stops two racing threads from each creating a manager.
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
         // Created once from the host context and kept. hasBaseContext is fixed at the same time
         // from Hilt's flag.
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   public final void injectFields() {
      if (!this.injected) {
         this.injected = true;
         // Both casts throw ClassCastException if the component lacks the dialog's injector
         // interface or if this is not a ListeningCapDialog. The injected flag is already true by
         // then.
         ListeningCapDialog_GeneratedInjector injector = (ListeningCapDialog_GeneratedInjector) this.generatedComponent();
         ListeningCapDialog dialog = (ListeningCapDialog) this;
         injector.injectListeningCapDialog(dialog);
      }

   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
