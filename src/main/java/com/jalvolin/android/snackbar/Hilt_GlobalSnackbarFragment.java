/*
 * Base class for GlobalSnackbarFragment that wraps its Context, exposes a component manager and a
 * wrapped view-model factory, and injects the snackbar controller when attached. Both onAttach
 * overloads create the context wrapper before calling inject(). inject() fetches the component via
 * componentManager(), treats it as an ActivityComponentImpl and reads snackbarController from the
 * singleton component's provider. The manager is built lazily under componentLock, and the wrapper
 * and injected flag are assigned only once.
 */
package com.jalvolin.android.snackbar;

import hiltcontext.ContextFlags;

import hiltmanagers.FragmentComponentManager;
import hiltmanagers.FragmentContextWrapper;

import snackbarcore.SnackbarController;

import hiltcomponents.ComponentProvider;

import hiltlifecycle.ViewModelFactories;

import checks.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import appgraph.ActivityComponentImpl;

import snackbarinjection.GlobalSnackbarComponent;

public abstract class Hilt_GlobalSnackbarFragment extends Fragment implements ComponentProvider {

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
        // Only a missing framework context combined with a false isContextValid yields null.
        // Otherwise the wrapper is built on demand and the same one is reused.
        if (super.getContext() == null && !this.isContextValid) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass default factory is routed through ViewModelFactories.getFragmentFactory,
        // and that result serves default view-model requests for this fragment.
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
        // Done before initContextWrapper because an existing wrapper is never replaced there. A
        // later attach to a different activity fails with the message instead of reusing a stale
        // wrapper.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // A separate wrapper is created for the inflater each time; the contextWrapper field is
        // not touched.
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Lock-free fast path once set. The repeated null check inside componentLock keeps
        // concurrent callers from creating two managers, and volatile publishes the finished
        // instance.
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
            // Fixed at the same moment as the wrapper, using the framework context present then.
            this.isContextValid = ContextFlags.isContextFixDisabled(super.getContext());
        }
    }

    public final void inject() {
        if (this.injected) {
            return;
        }
        // Set ahead of the assignment, so repeat calls return early. It stays set even if get()
        // throws.
        this.injected = true;
        GlobalSnackbarComponent component = (GlobalSnackbarComponent) generatedComponent();
        ((GlobalSnackbarFragment) this).snackbarController = (SnackbarController) ((ActivityComponentImpl) component).singletonComponent.snackbarControllerProvider.get();
    }
}
