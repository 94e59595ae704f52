/*
 * Sets up RootDialogFragment: attaching wraps the host context with this dialog, builds its
 * fragment component on first use and sets its one injected field once. inject() treats the
 * component as RootDialogEntryPoint, casts it to ActivityComponent and copies a SessionPrefs from
 * its appComponent into sharedStorage. The wrapper made during attach is returned by getContext()
 * and used to clone the layout inflater. initComponentManager() runs before inject() in both
 * onAttach overloads.
 */
package com.jalvolin.android.signin;

import app.session.SessionPrefs;

import screens.RootDialogEntryPoint;

import app.di2.ActivityComponent;
import app.di2.AppComponent2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_RootDialogFragment extends DialogFragment implements GeneratedComponentManagerHolder {
	/**
	 * Holder for the fragment component; volatile so the double-checked write in
	 * componentManager() is seen by all threads.
	 */
	public volatile FragmentComponentManager componentManager;
	public final Object componentManagerLock = new Object();

	public boolean disableGetContextFix;

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		initComponentManager();
		// Already done when the Activity overload ran inside super.onAttach(context).
		inject();
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// Attaching again to a different activity than the first wrapper's throws
		// IllegalStateException.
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
		// Locks only until the manager exists; the inner check keeps it to one instance.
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
		// The wrapper and the flag are fixed by the first attach.
		if (fragmentComponentManager == null) {
			Context context = super.getContext();
			fragmentComponentManager = FragmentComponentManager.createContextWrapper(context, this);
			disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	public ContextWrapper fragmentComponentManager;

	public boolean injected = false;

	public final void inject() {
		// The flag goes up before the field is set, so the two onAttach paths inject once and a
		// failure is not retried.
		if (!injected) {
			injected = true;
			// Either cast throws ClassCastException if the component lacks that type.
			RootDialogEntryPoint entryPoint = ((RootDialogEntryPoint) generatedComponent());
			RootDialogFragment rootDialogFragment = ((RootDialogFragment) this);
			AppComponent2 appComponent2 = ((ActivityComponent)entryPoint).appComponent;
			// The field name and type differ: sharedStorage receives a SessionPrefs from the
			// application-level component.
			rootDialogFragment.sharedStorage = (SessionPrefs) appComponent2.sessionPrefsProvider.get();
		}
	}

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
		// The clone hands the wrapper to every view inflated for this dialog.
		return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// The default factory is passed in as the fallback for the library's factory.
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final Context getContext() {
		// Example: detached with the flag false gives null; detached with it true gives the
		// wrapper from the first attach.
		if (super.getContext() == null && !disableGetContextFix) {
			return null;
		}
		initComponentManager();
		return fragmentComponentManager;
	}
}
