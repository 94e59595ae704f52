/*
 * Gives the dialog a wrapped, component-aware context and sets its analytics tracker from the
 * activity component on first attach. Each onAttach builds the wrapper once through initContext,
 * then calls inject, which reads the component through a lazily created, lock-guarded manager. The
 * contextCreated flag decides whether getContext still returns the wrapper after the host context
 * is gone.
 */
package com.jalvolin.android.alerts.activateaccount;

import contextflags.ContextFlags;

import componentmanagers.FragmentComponentManager;
import componentmanagers.FragmentContextWrapper;

import components.ComponentProvider;

import viewmodel.ViewModelFactories;

import preconditions.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.jalvolin.common.dialog.BaseBottomSheetDialogFragment;

import di.ActivityComponentImpl;

import dialoginjection.ActivateExistingAccountDialogInjector;

import analytics.AnalyticsTracker;

public abstract class Hilt_ActivateExistingAccountDialog extends BaseBottomSheetDialogFragment implements ComponentProvider {
    public FragmentContextWrapper componentContext;
    /**
     * Volatile so that a manager assigned inside the lock is seen fully built by readers that skip
     * the lock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean contextCreated;
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Before the first attach the super context is null and the flag is false, so null comes
        // back. After a detach with the flag true, the existing wrapper is returned instead.
        if (super.getContext() == null && !this.contextCreated) {
            return null;
        }
        initContext();
        return this.componentContext;
    }

    public final void initContext() {
        if (this.componentContext == null) {
            this.componentContext = new FragmentContextWrapper(super.getContext(), this);
            this.contextCreated = ContextFlags.isEnabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper contextWrapper = this.componentContext;
        // Fails when an earlier wrapper belongs to a different activity, so the old wrapper is
        // never reused for a new host.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new FragmentContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // Checked again under the lock so that racing threads create only one manager.
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void inject() {
        if (!this.injected) {
            // Set before resolving so that a repeated attach, or both onAttach overloads running,
            // sets the tracker only once.
            this.injected = true;
            ActivateExistingAccountDialogInjector injector = (ActivateExistingAccountDialogInjector) generatedComponent();
            ((ActivateExistingAccountDialog) this).analyticsTracker = (AnalyticsTracker) ((ActivityComponentImpl) injector).singletonComponent.analyticsTrackerProvider.get();
        }
    }
}
