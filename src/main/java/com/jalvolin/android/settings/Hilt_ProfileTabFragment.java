/*
 * Base class for ProfileTabFragment that gives it a wrapped Context, a component manager built on
 * first use, a wrapped view-model factory and field injection on attach. Either onAttach overload
 * builds the context wrapper first and then calls inject(). inject() asks componentManager() for
 * the component and reads fragmentModule and singletonComponent from it as an
 * ActivityComponentImpl. It then assigns five fields on the ProfileTabFragment. componentManager
 * is built once under componentLock; contextWrapper, isContextValid and injected are each set once
 * and then kept.
 */
package com.jalvolin.android.settings;

import hiltcontext.ContextFlags;

import hiltmanagers.FragmentComponentManager;
import hiltmanagers.FragmentContextWrapper;

import com.jalvolin.domain.repository.ProfileRepository;

import hiltcomponents.ComponentProvider;

import hiltlifecycle.ViewModelFactories;

import checks.Preconditions;

import settingsdata.SettingsRepository;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import profileinjection.ProfileTabComponent;

import appgraph.ActivityComponentImpl;
import appgraph.FragmentModule;
import appgraph.SingletonComponentImpl;

import app.settings3.SettingsStore;

import app.analytics.AnalyticsTracker;

public abstract class Hilt_ProfileTabFragment extends Fragment implements ComponentProvider {

    public FragmentContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public boolean isContextValid;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Gives null only when the framework context is null and isContextValid is false.
        // Otherwise the wrapper is created on first use and the same instance is returned every
        // time.
        if (super.getContext() == null && !this.isContextValid) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass's default factory is handed to ViewModelFactories.getFragmentFactory.
        // ViewModelProvider lookups on this fragment that rely on the default then get the
        // returned factory.
        return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        // The wrapper is compared before initContextWrapper runs, because that method keeps any
        // existing wrapper. Reattaching to another activity fails with the given message rather
        // than leaving a wrapper bound to the old one.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper is made per inflater request; it is not stored in contextWrapper.
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking. The volatile read skips the lock once the manager exists, and
        // the second null check inside componentLock stops two threads from each building one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new FragmentContextWrapper(super.getContext(), this);
            // Computed only once, from whatever framework context exists at the first call, and
            // never refreshed afterwards.
            this.isContextValid = ContextFlags.isContextFixDisabled(super.getContext());
        }
    }

    public final void inject() {
        if (this.injected) {
            return;
        }
        // Marked before the assignments, so a second call from the other onAttach overload does
        // nothing. A provider that throws still leaves the flag set.
        this.injected = true;
        ProfileTabComponent profileTabComponent = (ProfileTabComponent) generatedComponent();
        ProfileTabFragment profileTabFragment = (ProfileTabFragment) this;
        ActivityComponentImpl componentImpl = (ActivityComponentImpl) profileTabComponent;
        FragmentModule fragmentModule = componentImpl.fragmentModule;
        // A new SettingsStore is built on every injection from the fragment module's settings
        // source rather than taken from a provider. The constant 10 is passed as given.
        profileTabFragment.settingsStore = new SettingsStore(fragmentModule.component.settingsSource(), 10);
        SingletonComponentImpl singletonComponent = componentImpl.singletonComponent;
        profileTabFragment.availabilityService = (ProfileRepository) singletonComponent.profileRepositoryProvider.get();
        // Taken from a method on the component itself, not from a singleton provider.
        profileTabFragment.dalroRelActionHandler = componentImpl.dalroRelActionHandler();
        profileTabFragment.tracker = (AnalyticsTracker) singletonComponent.analyticsTrackerProvider.get();
        // The value is read but not used.
        String s = (String) singletonComponent.stringProvider.get();
        profileTabFragment.loginRepository = (SettingsRepository) singletonComponent.settingsRepositoryProvider.get();
    }
}
