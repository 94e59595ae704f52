/*
 * Base class that ties the fragment to its dependency component. On attach it wraps the host
 * context, then casts the component to the injector type and injects the subclass's fields. The
 * component manager is created lazily under a lock, so it is built only once even across threads.
 * getContext returns the wrapped context, and the layout inflater and the default ViewModel
 * factory also go through the component.
 */
package com.jalvolin.search.searchsuggestions;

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
 * Base for SearchSuggestionsFragment. It wraps the host context, creates the component manager lazily
 * and injects the subclass fields once.
 */
public abstract class Hilt_SearchSuggestionsFragment extends Fragment implements GeneratedComponentManagerHolder {
    public ContextWrapper componentContext;
    public volatile FragmentComponentManager cachedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public boolean hasComponentContext;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before attach, with no host context and the flag unset, this behaves like a plain
        // fragment and returns null.
        if (super.getContext() == null && !this.hasComponentContext) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        injectFragment();
    }

    public final void initComponentContext() {
        if (this.componentContext == null) {
            // The wrapper is built once and reused, so every caller of getContext sees the same
            // object.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Set only when the context fix is disabled. getContext then keeps returning the
            // wrapper even after the host context is gone.
            this.hasComponentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // The wrapper stays bound to the first activity, so a later attach to a different activity
        // fails here.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectFragment();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.cachedComponentManager == null) {
            synchronized (this.componentLock) {
                // Checked again inside the lock, so two threads that both saw null still create
                // only one manager.
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.cachedComponentManager;
    }

    public final void injectFragment() {
        if (this.injected) {
            return;
        }
        // The flag is set first, so when both onAttach overloads run, the fields are injected only
        // once.
        this.injected = true;
        ((SearchSuggestionsFragment_GeneratedInjector) generatedComponent()).injectSearchSuggestionsFragment((SearchSuggestionsFragment) this);
    }
}
