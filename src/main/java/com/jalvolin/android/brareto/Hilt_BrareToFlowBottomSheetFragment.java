/*
 * Injects dependencies into a bottom-sheet dialog fragment and routes its context through a
 * per-fragment wrapper. On attach, initializeComponentContext wraps the host context once, then
 * inject() sets the subclass's injectedDependency field from the app component's provider.
 * componentManager() builds its FragmentComponentManager lazily under a lock. getContext and
 * onGetLayoutInflater hand out FragmentContextWrapper instances, so views and lookups go through
 * this fragment. The injected flag makes the two onAttach overloads inject once between them.
 */
package com.jalvolin.android.brareto;

import contextsupport.ContextUtils;

import viewmodelsupport.ViewModelFactoryWrapper;

import appcomponent.FragmentComponentImpl;

import finishbookflow.BrareToFlowComponent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import componentmanagers.FragmentComponentManager;
import componentmanagers.FragmentContextWrapper;

import com.jalvolin.common.dialog.BaseBottomSheetDialogFragment;

import componentsupport.GeneratedComponentManager;
import componentsupport.Preconditions;

import dependencies.InjectedDependency;

/**
 * Base for BrareToFlowBottomSheetFragment. inject() casts this to that subclass, so attaching
 * any other subclass throws ClassCastException.
 */
public abstract class Hilt_BrareToFlowBottomSheetFragment extends BaseBottomSheetDialogFragment implements GeneratedComponentManager {
    /**
     * Null until initializeComponentContext first runs; after that the same wrapper is returned
     * for the rest of the fragment's life.
     */
    public FragmentContextWrapper componentContext;
    /**
     * Result of ContextUtils.hasRetainedContext for the host context; when true, getContext keeps
     * returning the wrapper even while super.getContext() is null.
     */
    public boolean contextWasRetained;
    /**
     * Volatile so the unlocked null check in componentManager() sees a fully built manager written
     * by another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper fragmentContextWrapper = this.componentContext;
        // If a wrapper already exists, the activity it resolves to must be this activity;
        // attaching to a different one fails checkState with the message given.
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
        // While there is a host context, or the retained flag was set, the wrapper is returned;
        // otherwise null, as for a detached fragment.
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
        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating a manager.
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
        // The inflater is cloned with a wrapper around it, so views inflated here get a context
        // tied to this fragment.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    public final void initializeComponentContext() {
        // Runs once per instance; later calls keep the first wrapper and the first retained flag.
        if (this.componentContext == null) {
            this.componentContext = new FragmentContextWrapper(super.getContext(), this);
            this.contextWasRetained = ContextUtils.hasRetainedContext(super.getContext());
        }
    }

    public final void inject() {
        if (this.injected) {
            return;
        }
        // The flag is set before the lookup, so a second call from the other onAttach overload
        // returns early.
        this.injected = true;
        // The component must be a FragmentComponentImpl, because its appComponent is read
        // directly; any other implementation throws ClassCastException.
        BrareToFlowComponent component = (BrareToFlowComponent) generatedComponent();
        ((BrareToFlowBottomSheetFragment) this).injectedDependency = (InjectedDependency) ((FragmentComponentImpl) component).appComponent.injectedDependencyProvider.get();
    }
}
