package com.jalvolin.android.common.accountinfo.valnerio;

import Q4.ActivityComponent;
import Q4.AppComponent2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.jalvolin.common.dialog.DismissReasonAppCompatDialogFragment;

import app.valnerio.ListeningCapGeneratedInjector;

import app.util.AppUtils;
import app.util.PlaybackSpeedUtils;

import app.common.PlayerComposeKt;

import sg.ComponentContextWrapper;
import sg.ComponentManager;

import ug.GeneratedComponentManager;

import app.talrivo.CustomTabLauncher;

import app.analytics.BookListCallbacks;

/**
 * Dialog variant of the same attach, context and injection pattern. Only onAttach(Context) is left
 * overridable.
 */
public abstract class Hilt_ListeningCapDialog extends DismissReasonAppCompatDialogFragment implements GeneratedComponentManager {
   /**
    * The field is volatile so the unlocked null check in getComponentManager only ever sees a
    * fully built manager.
    */
   public volatile ComponentManager componentManager;
   public final Object componentManagerLock = new Object();
   public boolean injected = false;
   public boolean hasBaseContext;
   public ComponentContextWrapper componentContext;

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.ensureComponentContext();
      this.injectFields();
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ComponentContextWrapper wrapper = this.componentContext;
      boolean sameActivity;
      // The check passes on first attach or on reattach to the same activity. Any other activity
      // throws.
      if (wrapper != null && ComponentManager.findActivity(wrapper) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      AppUtils.checkState(
         sameActivity,
         "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
      );
      this.ensureComponentContext();
      this.injectFields();
   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   @Override
   public final Context getContext() {
      // Null is returned only when detached and no base context was recorded. Otherwise the
      // wrapper is created on demand.
      if (super.getContext() == null && !this.hasBaseContext) {
         return null;
      } else {
         this.ensureComponentContext();
         return this.componentContext;
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return PlayerComposeKt.createComponentFromFragment(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final ComponentManager getComponentManager() {
      // The inner re-check under the lock keeps the manager unique if two threads both see null.
      if (this.componentManager == null) {
         Object lock = this.componentManagerLock;
         synchronized (lock) {
            if (this.componentManager == null) {
               this.componentManager = new ComponentManager(this);
            }
         }
      }

      return this.componentManager;
   }

   public final void ensureComponentContext() {
      if (this.componentContext == null) {
         // The wrapper is built once. A later attach reuses it, and that is why onAttach(Activity)
         // compares its activity against the new one.
         this.componentContext = new ComponentContextWrapper(super.getContext(), this);
         this.hasBaseContext = PlaybackSpeedUtils.hasBaseContext(super.getContext());
      }

   }

   public final void injectFields() {
      // The flag is set first, so the call from the second onAttach overload does nothing.
      if (!this.injected) {
         this.injected = true;
         ListeningCapGeneratedInjector injector = (ListeningCapGeneratedInjector) this.generatedComponent();
         // The cast throws unless this instance is a ListeningCapDialog. The fields it sets are
         // declared there.
         ListeningCapDialog dialog = (ListeningCapDialog) this;
         AppComponent2 appComponent = ((ActivityComponent) injector).appComponent;
         dialog.bookListCallbacks = (BookListCallbacks) appComponent.bookListCallbacksProvider.get();
         dialog.customTabLauncher = (CustomTabLauncher) appComponent.customTabLauncherProvider.get();
      }

   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // Each inflater is cloned with its own new wrapper.
      return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
   }
}
