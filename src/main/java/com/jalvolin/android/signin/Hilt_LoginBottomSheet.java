/*
 * Supplies the dependencies of LoginBottomSheet, a dialog fragment with a dismiss reason:
 * attaching wraps the host context with this sheet, lazily builds the fragment component and fills
 * the sheet's fields once. Unlike a plain injector call, inject() casts the component to
 * LoginBottomSheetEntryPoint and then to ActivityComponent, reads its appComponent and takes each
 * field from one of its providers. getContext() and onGetLayoutInflater() share the wrapper made
 * on attach. Setup must precede inject(), which both onAttach overloads ensure.
 */
package com.jalvolin.android.signin;

import books.ActivateAccountClickListener;

import app.di2.ActivityComponent;
import app.di2.AppComponent2;

import app.lifecycle.bridge.LifecycleObserverAdapter;

import screens.LoginBottomSheetEntryPoint;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.jalvolin.common.dialog.DismissReasonAppCompatDialogFragment;

import app.analytics.BookListCallbacks;
import app.talrivo.CustomTabLauncher;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.support.SupportHelper;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_LoginBottomSheet extends DismissReasonAppCompatDialogFragment implements GeneratedComponentManagerHolder {
	/**
	 * One manager per sheet, published through the volatile write under componentManagerLock.
	 */
	public volatile FragmentComponentManager componentManager;
	public final Object componentManagerLock = new Object();

	/**
	 * False until the first wrapper is made, so getContext() returns null before attach.
	 */
	public boolean disableGetContextFix;

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		initComponentManager();
		// Does nothing if super.onAttach(context) already ran the Activity overload, which sets up
		// and injects first.
		inject();
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// A reattach to another activity than the kept wrapper's throws IllegalStateException.
		Preconditions.checkState(fragmentComponentManager == null
				|| FragmentComponentManager.findActivity(fragmentComponentManager) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		initComponentManager();
		inject();
	}

	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}

	@Override
	public final FragmentComponentManager componentManager() {
		// The outer check avoids locking after creation; the inner one keeps racing threads from
		// making two managers.
		if (componentManager == null) {
			synchronized (componentManagerLock) {
				if (componentManager == null) {
					componentManager = new FragmentComponentManager(this);
				}
			}
		}
		return componentManager;
	}

	public final void initComponentManager() {
		// Only the first attach builds the wrapper and reads the flag.
		if (fragmentComponentManager == null) {
			Context context = super.getContext();
			fragmentComponentManager = FragmentComponentManager.createContextWrapper(context, this);
			disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	public ContextWrapper fragmentComponentManager;

	public boolean injected = false;

	public final void inject() {
		// Setting the flag first makes the field writes run once across both onAttach paths, and
		// not again if one of them throws.
		if (!injected) {
			injected = true;
			// Both casts throw ClassCastException if the component does not implement these types.
			LoginBottomSheetEntryPoint entryPoint = ((LoginBottomSheetEntryPoint) generatedComponent());
			LoginBottomSheet loginBottomSheet = ((LoginBottomSheet) this);
			// Every dependency below comes from this application-level component, not from a
			// fragment-scoped binding.
			AppComponent2 appComponent2 = ((ActivityComponent)entryPoint).appComponent;
			// Field names do not match the types: tracker gets BookListCallbacks, analytics gets
			// SupportHelper and settingsStore gets CustomTabLauncher.
			loginBottomSheet.tracker = (BookListCallbacks) appComponent2.bookListCallbacksProvider.get();
			loginBottomSheet.analytics = (SupportHelper) appComponent2.supportHelperProvider.get();
			loginBottomSheet.settingsStore = (CustomTabLauncher) appComponent2.customTabLauncherProvider.get();
			loginBottomSheet.loginCallback = (ActivateAccountClickListener) appComponent2.activateAccountClickListenerProvider.get();
			// The provider is asked a second time here; whether this is the same object as tracker
			// rests on the provider.
			loginBottomSheet.screenTrackingRestorer = new LifecycleObserverAdapter((BookListCallbacks) appComponent2.bookListCallbacksProvider.get());
		}
	}

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
		// Views inflated with the clone get the wrapper as their context.
		return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final Context getContext() {
		// Null only when detached with the fix on; with it disabled the wrapper from the first
		// attach is returned.
		if (super.getContext() == null && !disableGetContextFix) {
			return null;
		}
		initComponentManager();
		return fragmentComponentManager;
	}
}
