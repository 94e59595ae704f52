/*
 * Connects LoginFragment to dependency injection: componentManager builds one fragment component
 * manager on first use, initContextWrapper wraps the host context around this fragment, and each
 * onAttach overload wraps and then injects. getContext, onGetLayoutInflater and the view model
 * factory all expose that fragment-bound wiring to code that runs later.
 */
package com.jalvolin.android.homefragment;

import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;


import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;



/**
 * Base for LoginFragment; the fragment component has nothing to inject into it.
 */
public abstract class Hilt_LoginFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Checked once without the lock and once inside it; volatile keeps the unlocked read from
     * seeing a partly built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean contextInjected;
    public ContextWrapper contextWrapper;
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        if (super.getContext() == null && !this.contextInjected) {
            // Returns null only when the fragment has no context of its own and the context fix
            // flag left contextInjected false.
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the stock factory to the injection-aware wrapper as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // Usually a no-op: Fragment.onAttach(Context) has already called onAttach(Activity) when
        // the host is an activity, which set the flag.
        inject();
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Decided once, together with the wrapper, and not refreshed on later attaches.
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.contextWrapper;
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    public final void inject() {
        if (!this.injected) {
            // Set first, so a second call from the other onAttach overload skips the cast below,
            // which throws ClassCastException if the component does not implement
            // LoginFragment_GeneratedInjector.
            this.injected = true;
            // LoginFragment has no injected members.
            ((LoginFragment_GeneratedInjector) generatedComponent()).injectLoginFragment();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Each call clones the stock inflater with a fresh wrapper bound to this fragment, so
        // views inflated through it can reach the fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
