/*
 * Base class for NavigationBaseFragment that wraps its Context through
 * FragmentComponentManager.createContextWrapper and builds a component manager on first use. It
 * also wraps the default view-model factory and injects the fragment on attach. Unlike the other
 * overrides, getContext, both onAttach overloads, onGetLayoutInflater and inject are not final. A
 * subclass can therefore replace them, and an overriding inject() replaces the
 * NavigationBaseFragment_GeneratedInjector call below unless it calls super. The manager is
 * created once under componentLock; the wrapper and flags are set once.
 */
package com.jalvolin.common.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_NavigationBaseFragment extends Fragment implements GeneratedComponentManagerHolder {

    public ContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public boolean isContextValid;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null only without a framework context while isContextValid is false. Otherwise
        // the wrapper is created on demand and the same one is returned every time.
        if (super.getContext() == null && !this.isContextValid) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // DefaultViewModelFactories.getFragmentFactory wraps the superclass default factory, so
        // default view-model creation for this fragment uses the result.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper fragmentContextWrapper = this.contextWrapper;
        // Runs ahead of initContextWrapper, which keeps any existing wrapper. Attaching to a
        // different activity fails here rather than keeping the first wrapper.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Builds a new wrapper per call for the inflater, separate from the stored contextWrapper.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking on componentLock with a volatile field, so at most one
        // FragmentComponentManager is built and other threads see it fully constructed.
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
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Taken once, from FragmentGetContextFix, using the framework context present when the
            // wrapper is first built.
            this.isContextValid = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        if (this.injected) {
            return;
        }
        // Set before the injector call, so later calls return at once. A throwing injector still
        // leaves the flag set.
        this.injected = true;
        ((NavigationBaseFragment_GeneratedInjector) generatedComponent()).injectNavigationBaseFragment((NavigationBaseFragment) this);
    }
}
