/*
 * Sets up dependencies for BelvoVelFragment: on attach it wraps the host context together with
 * this fragment, builds the fragment component on first use and injects the fragment once.
 * componentManager() lazily creates the holder that generatedComponent() reads the component from,
 * and inject() hands this fragment to that component. The wrapper from initComponentManager() is
 * shared by getContext() and onGetLayoutInflater(), so views inflated here see it. Both onAttach
 * overloads run initComponentManager() before inject().
 */
package com.jalvolin.android.settings.belvovel;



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
 * Base class for BelvoVelFragment. inject() casts this to that type, so no other
 * subclass may extend it.
 */
public abstract class Hilt_BelvoVelFragment extends Fragment implements GeneratedComponentManagerHolder {
	public Hilt_BelvoVelFragment() {
	}

	public Hilt_BelvoVelFragment(int contentLayoutId) {
		// The layout is fixed; the argument is not used.
		super(2131558533);
	}

	/**
	 * Set once under componentManagerLock; volatile so a thread that reads it non-null also sees
	 * the finished manager.
	 */
	public volatile FragmentComponentManager componentManager;
	public final Object componentManagerLock = new Object();

	/**
	 * Read from the host context when the wrapper is first made and false until then, so
	 * getContext() returns null before the first attach.
	 */
	public boolean disableGetContextFix;

	@Override
	public final void onAttach(Context context) {
		// When the host has an activity, super.onAttach(context) itself calls the Activity
		// overload, which does the setup first; the two calls after it then find the work done.
		super.onAttach(context);
		initComponentManager();
		inject();
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// A second attach must come from the same activity the first wrapper was made for;
		// otherwise checkState throws IllegalStateException.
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
		// The unlocked read skips the lock once the field is set, and the second read inside the
		// lock stops two threads from each creating a manager.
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
		// Runs once per instance: a later attach keeps the first wrapper, so the flag is also read
		// only once.
		if (fragmentComponentManager == null) {
			Context context = super.getContext();
			fragmentComponentManager = FragmentComponentManager.createContextWrapper(context, this);
			disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	public ContextWrapper fragmentComponentManager;

	public boolean injected = false;

	public final void inject() {
		// The flag is set before the call, so injection happens once even though both onAttach
		// overloads reach here, and a call that throws is not retried.
		if (!injected) {
			injected = true;
			((BelvoVelFragment_GeneratedInjector) generatedComponent()).injectBelvoVelFragment((BelvoVelFragment) this);
		}
	}

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
		// The clone carries the wrapper, so views inflated for this fragment get it as their
		// context.
		return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final Context getContext() {
		// Example: after detach super.getContext() is null; with the flag false this returns null,
		// and with it true it returns the wrapper kept from the last attach.
		if (super.getContext() == null && !disableGetContextFix) {
			return null;
		}
		initComponentManager();
		return fragmentComponentManager;
	}
}
