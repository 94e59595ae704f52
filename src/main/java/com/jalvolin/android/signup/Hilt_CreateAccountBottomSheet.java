/*
 * Gives CreateAccountBottomSheet its dependencies: attaching wraps the host context with this
 * sheet, lazily builds the fragment component and sets the sheet's tracker once. inject() reads
 * the component as CreateAccountBottomSheetEntryPoint, casts it to ActivityComponent and takes a
 * BookListCallbacks from its appComponent. componentManager() owns component creation,
 * initComponentManager() owns the wrapper, and getContext() and onGetLayoutInflater() both return
 * or use that wrapper. Each onAttach overload prepares the wrapper before injecting.
 */
package com.jalvolin.android.signup;

import signup.CreateAccountBottomSheetEntryPoint;

import app.di2.ActivityComponent;
import app.di2.AppComponent2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.lifecycle.ViewModelProvider;

import app.analytics.BookListCallbacks;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_CreateAccountBottomSheet extends AppCompatDialogFragment implements GeneratedComponentManagerHolder {
	/**
	 * Created at most once; volatile makes the double-checked write visible to other threads.
	 */
	public volatile FragmentComponentManager componentManager;
	public final Object componentManagerLock = new Object();

	/**
	 * Holds the library flag from the first wrapper's host context; false before any attach.
	 */
	public boolean disableGetContextFix;

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		initComponentManager();
		// super.onAttach(context) may already have run the Activity overload, leaving this call
		// nothing to do.
		inject();
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws IllegalStateException if the sheet is reattached to an activity other than the
		// first wrapper's.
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
		// No lock after the first call; the inner check stops a second manager from racing
		// threads.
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
		// Skipped once a wrapper exists, so a reattach keeps the first one.
		if (fragmentComponentManager == null) {
			Context context = super.getContext();
			fragmentComponentManager = FragmentComponentManager.createContextWrapper(context, this);
			disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	public ContextWrapper fragmentComponentManager;

	public boolean injected = false;

	public final void inject() {
		// Set first so the two onAttach paths inject once; a throwing injection is not attempted
		// again.
		if (!injected) {
			injected = true;
			// ClassCastException here if the component does not implement the entry point or
			// ActivityComponent.
			CreateAccountBottomSheetEntryPoint entryPoint = ((CreateAccountBottomSheetEntryPoint) generatedComponent());
			CreateAccountBottomSheet createAccountBottomSheet = ((CreateAccountBottomSheet) this);
			AppComponent2 appComponent2 = ((ActivityComponent)entryPoint).appComponent;
			// The tracker field receives a BookListCallbacks taken from the application-level
			// provider.
			createAccountBottomSheet.tracker = (BookListCallbacks) appComponent2.bookListCallbacksProvider.get();
		}
	}

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
		// The cloned inflater gives each inflated view the wrapper as its context.
		return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Falls back to the default factory passed in.
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final Context getContext() {
		// Returns null when detached unless the fix is disabled, in which case the first wrapper
		// is returned.
		if (super.getContext() == null && !disableGetContextFix) {
			return null;
		}
		initComponentManager();
		return fragmentComponentManager;
	}
}
