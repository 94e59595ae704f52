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
import app.common.PlayerComposeKt;
import app.util.AppUtils;
import app.util.PlaybackSpeedUtils;

import managers.ComponentContextWrapper;
import managers.ComponentManager;

import components.GeneratedComponentManager;

/**
 * Base class for CreateAccountBottomSheet, an AppCompatDialogFragment. inject() supplies only its
 * tracker.
 */
public abstract class Hilt_CreateAccountBottomSheet extends AppCompatDialogFragment implements GeneratedComponentManager {
	public volatile ComponentManager componentManager;
	public final Object componentManagerLock = new Object();

	public boolean disableGetContextFix;

	@Override
	public final void onAttach(Context context) {
		// super may already have run onAttach(Activity), so the calls below may find their work
		// done.
		super.onAttach(context);
		initComponentManager();
		inject();
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// A null wrapper means first attach. Otherwise the new activity must match the one wrapped
		// earlier.
		AppUtils.checkState(fragmentComponentManager == null
				|| ComponentManager.unwrap(fragmentComponentManager) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		initComponentManager();
		inject();
	}

	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}

	@Override
	public final ComponentManager componentManager() {
		if (componentManager == null) {
			synchronized (componentManagerLock) {
				if (componentManager == null) {
					// Re-checked under the lock so two threads never build separate managers.
					componentManager = new ComponentManager(this);
				}
			}
		}
		return componentManager;
	}

	public final void initComponentManager() {
		if (fragmentComponentManager == null) {
			Context context = super.getContext();
			fragmentComponentManager = new ComponentContextWrapper(context, this);
			// The flag is taken together with the wrapper and kept for the fragment's lifetime.
			disableGetContextFix = PlaybackSpeedUtils.isFragmentContextFixEnabled(super.getContext());
		}
	}

	public ComponentContextWrapper fragmentComponentManager;

	public boolean injected = false;

	public final void inject() {
		if (!injected) {
			injected = true;
			// The component must implement both CreateAccountBottomSheetEntryPoint and
			// ActivityComponent, or a cast fails.
			CreateAccountBottomSheetEntryPoint entryPoint = ((CreateAccountBottomSheetEntryPoint) generatedComponent());
			CreateAccountBottomSheet createAccountBottomSheet = ((CreateAccountBottomSheet) this);
			AppComponent2 appComponent2 = ((ActivityComponent)entryPoint).appComponent;
			createAccountBottomSheet.tracker = (BookListCallbacks) appComponent2.bookListCallbacksProvider.get();
		}
	}

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
		// Layouts inflated here resolve against the wrapper context.
		return layoutInflater.cloneInContext(new ComponentContextWrapper(layoutInflater, this));
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return PlayerComposeKt.createComponentFromFragment(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final Context getContext() {
		// A detached fragment yields null here unless the flag is set.
		if (super.getContext() == null && !disableGetContextFix) {
			return null;
		}
		initComponentManager();
		return fragmentComponentManager;
	}
}
