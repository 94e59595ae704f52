/*
 * Wires Hilt injection into a plain AndroidX fragment. On attach, initializeComponentContext wraps
 * the host context once, and inject() passes this instance to the component's
 * BookRatingsFragment_GeneratedInjector. The FragmentComponentManager is created lazily with
 * double-checked locking. getContext, onGetLayoutInflater and the default view-model factory all
 * route through this fragment's component.
 */
package com.jalvolin.android.rating;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for BookRatingsFragment. inject() hands this to the fragment component's injector for
 * BookRatingsFragment.
 */
public abstract class Hilt_BookRatingsFragment extends Fragment implements GeneratedComponentManagerHolder {
    public ContextWrapper componentContext;
    /**
     * Holds FragmentGetContextFix.isFragmentGetContextFixDisabled for the host context; when true,
     * getContext still returns the wrapper after super.getContext() becomes null.
     */
    public boolean contextWasRetained;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        // AndroidX Fragment.onAttach(Context) calls onAttach(Activity) when the host is an
        // activity, so injection may already have happened here and inject() returns early.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper fragmentContextWrapper = this.componentContext;
        // A fragment attached again must resolve to the same activity it was first wrapped for,
        // otherwise checkState throws.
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
        // Returns null only when there is no host context and the flag is false.
        if (super.getContext() != null || this.contextWasRetained) {
            initializeComponentContext();
            return this.componentContext;
        }
        return null;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory createFactory;
        // Wraps the default factory, so view models created for this fragment can be built through
        // the Hilt fragment factory.
        createFactory = DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
        return createFactory;
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Checked twice, once without the lock and once inside it, so concurrent callers share a
        // single manager.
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
        // The clone carries a wrapper around the inflater's context, tying inflated views to this
        // fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            // Created only on the first call; super.getContext() is read at that moment, so
            // calling this before attach would wrap a null context.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextWasRetained = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void inject() {
        if (this.injected) {
            return;
        }
        // Set first so that repeated calls from both onAttach overloads inject exactly once.
        this.injected = true;
        ((BookRatingsFragment_GeneratedInjector) generatedComponent())
            .injectBookRatingsFragment(UnsafeCasts.<BookRatingsFragment>unsafeCast(this));
    }
}
