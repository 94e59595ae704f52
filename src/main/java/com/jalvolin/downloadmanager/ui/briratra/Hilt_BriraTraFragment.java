/*
 * Ties the fragment to its injection component. Both attach callbacks wrap the host context once
 * and then run the injector step once. getContext and onGetLayoutInflater hand out the wrapped
 * context, so lookups from the fragment and its views go through this fragment's component.
 * generatedComponent and componentManager share one lazily created manager.
 */
package com.jalvolin.downloadmanager.ui.briratra;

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

/**
 * Base for BriraTraFragment. It wraps the fragment context so lookups reach this
 * fragment's component, and runs the entry-point step once per instance. The subclass must be
 * BriraTraFragment or the cast in onAttach throws.
 */
public abstract class Hilt_BriraTraFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Built on the first initContext call and kept for the life of this instance, so a later
     * attach reuses it rather than wrapping the new host.
     */
    public ContextWrapper componentContext;
    /**
     * Copied from the get-context fix flag when the wrapper is made. When true, getContext keeps
     * returning the old wrapper after the fragment has lost its host context.
     */
    public boolean contextWasWrapped;
    /**
     * Volatile so the unlocked null check in componentManager sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Both onAttach overloads check this flag, and Fragment's own onAttach(Context) may call
     * onAttach(Activity). Without the flag the injector step could run twice in one attach.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initContext();
        if (!this.injected) {
            this.injected = true;
            // Nothing to inject; the call only checks the component and this fragment's type.
            ((BriraTraFragment_GeneratedInjector) this.generatedComponent()).injectBriraTraFragment();
            BriraTraFragment fragment = (BriraTraFragment) this;
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.componentContext;
        // Passes on the first attach, when there is no wrapper yet, or on a re-attach to the same
        // activity. A different activity would leave the wrapper pointing at the old host, so the
        // check fails.
        boolean sameContext = componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity;
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContext();
        if (!this.injected) {
            this.injected = true;
            // Nothing to inject; the call only checks the component and this fragment's type.
            ((BriraTraFragment_GeneratedInjector) this.generatedComponent()).injectBriraTraFragment();
            BriraTraFragment fragment = (BriraTraFragment) this;
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null only while there is no host context and the flag was false; otherwise it
        // wraps lazily and returns the cached wrapper.
        if (super.getContext() == null && !this.contextWasWrapped) {
            return null;
        }
        this.initContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the fragment and its standard factory to DefaultViewModelFactories and returns
        // whatever factory that call builds for this fragment's view models.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        Object lock;
        // The outer check skips the lock once the manager exists; the inner one stops two threads
        // that both saw null from creating two managers.
        if (this.componentManager == null) {
            lock = this.componentManagerLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    public final void initContext() {
        // Only the first call wraps, and the flag is read from the same base context at that
        // moment.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextWasWrapped = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater onto a wrapper makes views inflated through it see the
        // component-aware context rather than the bare host.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
