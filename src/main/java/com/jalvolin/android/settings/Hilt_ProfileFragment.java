package com.jalvolin.android.settings;

import contextsupport.ContextUtils;

import viewmodelsupport.ViewModelFactoryWrapper;

import appcomponent.AppComponentImpl;
import appcomponent.FragmentComponentImpl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import componentmanagers.FragmentComponentManager;
import componentmanagers.FragmentContextWrapper;

import componentsupport.GeneratedComponentManager;
import componentsupport.Preconditions;

import profileviewmodel.ProfileViewModelFactory;

import preferences.PreferencesStore;

import tracking.ProfileTracker;

import dependencies.InjectedDependency;

import settingsrouting.SettingsRouter;

import profile.ProfileComponent;

/**
 * Base for ProfileFragment. inject() casts this to that subclass, so attaching any other subclass
 * throws ClassCastException.
 */
public abstract class Hilt_ProfileFragment extends Fragment implements GeneratedComponentManager {
    public FragmentContextWrapper componentContext;
    public boolean contextWasRetained;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        // androidx Fragment.onAttach(Context) forwards to onAttach(Activity) when hosted by an
        // activity. Injection may happen inside this super call, and the guards below then return
        // immediately.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper fragmentContextWrapper = this.componentContext;
        // The wrapper from the first attach is never replaced, so reattaching to another activity
        // is rejected here.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // A retained context keeps the wrapper available when super.getContext() is null.
        if (super.getContext() != null || this.contextWasRetained) {
            initializeComponentContext();
            return this.componentContext;
        }
        return null;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory createFactory;
        createFactory = ViewModelFactoryWrapper.createFactory(this, super.getDefaultViewModelProviderFactory());
        return createFactory;
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking on a volatile field yields a single manager even under concurrent
        // first access.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Inflated views receive the fragment-bound wrapper as their context.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    public final void initializeComponentContext() {
        // Only the first attach context is wrapped.
        if (this.componentContext == null) {
            this.componentContext = new FragmentContextWrapper(super.getContext(), this);
            this.contextWasRetained = ContextUtils.hasRetainedContext(super.getContext());
        }
    }

    public final void inject() {
        if (this.injected) {
            return;
        }
        // The flag is set before any provider is queried, so both onAttach paths inject only once.
        this.injected = true;
        // The component must be both a ProfileComponent and a FragmentComponentImpl. Otherwise
        // this throws ClassCastException.
        ProfileComponent component = (ProfileComponent) generatedComponent();
        ProfileFragment fragment = (ProfileFragment) this;
        FragmentComponentImpl fragmentComponent = (FragmentComponentImpl) component;
        // fragmentDependency comes from this fragment's component, and every other field is taken
        // from the app-level component.
        AppComponentImpl appComponent = fragmentComponent.appComponent;
        fragment.profileDependency = appComponent.profileDependency();
        ProfileTracker profileTracker = (ProfileTracker) appComponent.profileTrackerProvider.get();
        fragment.viewModelFactory = (ProfileViewModelFactory) appComponent.profileViewModelFactoryProvider.get();
        fragment.fragmentDependency = fragmentComponent.fragmentDependency();
        fragment.injectedDependency = (InjectedDependency) appComponent.injectedDependencyProvider.get();
        String value = (String) appComponent.stringProvider.get();
        fragment.preferencesStore = (PreferencesStore) appComponent.preferencesStoreProvider.get();
        fragment.settingsRouter = (SettingsRouter) appComponent.settingsRouterProvider.get();
    }
}
