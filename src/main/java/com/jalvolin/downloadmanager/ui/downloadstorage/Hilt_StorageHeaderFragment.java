/*
 * Ties the fragment to its injection component. On the first attach it wraps the host context and
 * runs the StorageHeaderFragment injector step, which is passed no arguments, and the cast that
 * follows requires the subclass to be a StorageHeaderFragment. getContext and onGetLayoutInflater
 * hand out the wrapped context. generatedComponent and componentManager share one manager that is
 * created lazily under a lock.
 */
package com.jalvolin.downloadmanager.ui.downloadstorage;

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

public abstract class Hilt_StorageHeaderFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Made by the first initContext call and kept afterwards; a re-attach reuses it rather than
     * wrapping the new host.
     */
    public ContextWrapper componentContext;
    /**
     * Copied from the get-context fix flag at wrap time. When true, getContext still returns the
     * wrapper after the host context is gone.
     */
    public boolean contextWasWrapped;
    /**
     * Volatile so the unlocked null check in componentManager sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Both attach overloads check this, and Fragment's onAttach(Context) may call
     * onAttach(Activity), so the flag keeps the injector step to one run.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initContext();
        if (!this.injected) {
            this.injected = true;
            // Nothing to inject; the call only checks the component and this fragment's type.
            ((StorageHeaderFragment_GeneratedInjector) this.generatedComponent()).injectStorageHeaderFragment();
            StorageHeaderFragment fragment = (StorageHeaderFragment) this;
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.componentContext;
        // Passes on the first attach, when no wrapper exists yet, or when the fragment is
        // re-attached to the same activity. Any other activity fails, because the wrapper would
        // still refer to the old host.
        boolean sameContext = componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity;
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContext();
        if (!this.injected) {
            this.injected = true;
            // Nothing to inject; the call only checks the component and this fragment's type.
            ((StorageHeaderFragment_GeneratedInjector) this.generatedComponent()).injectStorageHeaderFragment();
            StorageHeaderFragment fragment = (StorageHeaderFragment) this;
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Example: before the first attach, super.getContext() is null and the flag is false, so
        // null is returned and nothing is wrapped.
        if (super.getContext() == null && !this.contextWasWrapped) {
            return null;
        }
        this.initContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the fragment and its standard factory to DefaultViewModelFactories and returns the
        // factory that call builds.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        Object lock;
        // The outer check avoids the lock once the manager exists; the inner check stops two
        // threads that both saw null from each creating one.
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
        // Wraps only on the first call, reading the flag from the same base context.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextWasWrapped = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through the clone see the wrapped context, so their lookups reach this
        // fragment's component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
