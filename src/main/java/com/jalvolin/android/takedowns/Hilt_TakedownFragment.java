/*
 * Prepares TakedownFragment for the library without setting any fields: attaching wraps the host
 * context, lazily builds the fragment component and casts it once to
 * TakedownFragment_GeneratedInjector. The one-time step is written inline in each onAttach
 * overload, guarded by the shared injected flag. componentManager() creates the holder that
 * generatedComponent() reads, and the wrapper from initComponentManager() serves getContext() and
 * onGetLayoutInflater(). Each overload makes the wrapper before the lookup.
 */
package com.jalvolin.android.takedowns;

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

public abstract class Hilt_TakedownFragment extends Fragment implements GeneratedComponentManagerHolder {
	/**
	 * One manager per fragment, written once under componentManagerLock and read through this
	 * volatile field.
	 */
	public volatile FragmentComponentManager componentManager;
	public final Object componentManagerLock = new Object();

	public boolean disableGetContextFix;

	/**
	 * Shared by both onAttach overloads so the lookup happens once per instance.
	 */
	public boolean injected = false;

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		initComponentManager();
		// When the Activity overload ran inside super.onAttach(context), the flag is already set
		// and this block is skipped.
		if (!injected) {
			// The lookup still forces the component to be built. The cast fails if it does not
			// implement TakedownFragment_GeneratedInjector.
			injected = true;
			// Nothing is injected into this fragment.
			TakedownFragment_GeneratedInjector entryPoint = ((TakedownFragment_GeneratedInjector) generatedComponent());
			// Casting this throws ClassCastException unless the instance is a TakedownFragment.
			TakedownFragment takedownFragment = ((TakedownFragment) this);
		}
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// Reattaching to another activity than the first wrapper's throws IllegalStateException.
		Preconditions.checkState(fragmentComponentManager == null
				|| FragmentComponentManager.findActivity(fragmentComponentManager) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		initComponentManager();
		// Same one-time step as the Context overload; a lookup that throws is not retried, because
		// the flag is set first.
		if (!injected) {
			injected = true;
			// Nothing is injected into this fragment.
			TakedownFragment_GeneratedInjector entryPoint = ((TakedownFragment_GeneratedInjector) generatedComponent());
			TakedownFragment takedownFragment = ((TakedownFragment) this);
		}
	}

	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}

	@Override
	public final FragmentComponentManager componentManager() {
		// The unlocked read avoids locking once set; the locked read keeps it to one manager.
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
		// The first attach fixes both the wrapper and the flag.
		if (fragmentComponentManager == null) {
			Context context = super.getContext();
			fragmentComponentManager = FragmentComponentManager.createContextWrapper(context, this);
			disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	public ContextWrapper fragmentComponentManager;

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
		// Gives inflated views the wrapper as their context.
		return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// The library factory receives the default factory as its fallback.
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final Context getContext() {
		// Null when detached with the fix on; with it disabled, the wrapper from the first attach
		// is returned.
		if (super.getContext() == null && !disableGetContextFix) {
			return null;
		}
		initComponentManager();
		return fragmentComponentManager;
	}
}
