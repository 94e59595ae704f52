/*
 * Handles dependency setup for PushNotificationSettingsFragment: attaching creates a context
 * wrapper bound to this fragment, lazily builds its fragment component and passes the fragment to
 * that component exactly once. generatedComponent() goes through componentManager(), which creates
 * the holder on first call. The same wrapper is what getContext() returns and what
 * onGetLayoutInflater() clones the inflater with. Both onAttach overloads make the wrapper before
 * they inject.
 */
package com.jalvolin.android.settings.pushnotification;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base class for PushNotificationSettingsFragment. inject() hands it to the fragment component,
 * which sets its tracker.
 */
public abstract class Hilt_PushNotificationSettingsFragment extends Fragment implements GeneratedComponentManagerHolder {
	/**
	 * volatile plus the lock below let componentManager() publish one manager to every thread.
	 */
	public volatile FragmentComponentManager componentManager;
	public final Object componentManagerLock = new Object();

	/**
	 * Stays false until initComponentManager() first runs; then it holds the library flag read
	 * from the host context.
	 */
	public boolean disableGetContextFix;

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		initComponentManager();
		// No-op when the Activity overload already ran from inside super.onAttach(context).
		inject();
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// Rejects reattaching to a different activity than the one the kept wrapper was made for,
		// with IllegalStateException.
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
		// Double-checked creation: at most one manager per fragment, and no lock once it exists.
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
		// Only the first attach makes the wrapper; a later attach reuses it.
		if (fragmentComponentManager == null) {
			Context context = super.getContext();
			fragmentComponentManager = FragmentComponentManager.createContextWrapper(context, this);
			disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	public ContextWrapper fragmentComponentManager;

	public boolean injected = false;

	public final void inject() {
		// Marked first, so the two onAttach paths cannot inject twice; a throwing injection is not
		// repeated.
		if (!injected) {
			injected = true;
			((PushNotificationSettingsFragment_GeneratedInjector) generatedComponent()).injectPushNotificationSettingsFragment((PushNotificationSettingsFragment) this);
		}
	}

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
		// Inflating through this clone gives views the wrapper instead of the plain host context.
		return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// The library factory wraps the default one, which it receives as the fallback.
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final Context getContext() {
		// With the fix on, a detached fragment yields null rather than a stale wrapper; with it
		// disabled, the first wrapper is returned.
		if (super.getContext() == null && !disableGetContextFix) {
			return null;
		}
		initComponentManager();
		return fragmentComponentManager;
	}
}
