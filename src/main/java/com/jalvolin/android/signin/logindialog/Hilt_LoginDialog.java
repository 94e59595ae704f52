/*
 * Adds Hilt injection to LoginDialog, a DialogFragment. On attach, it wraps the host context in a
 * component-aware ContextWrapper. Then, only once, it casts the lazily built fragment component to
 * the injector interface and injects the dialog. getContext and onGetLayoutInflater hand out that
 * wrapper instead of the raw context. Reattaching to a different activity fails a precondition.
 */
package com.jalvolin.android.signin.logindialog;

import android.content.ContextWrapper;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_LoginDialog extends DialogFragment implements GeneratedComponentManager<Object> {
    /**
     * Built once by initializeComponentContext and kept across later attaches.
     */
    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    /**
     * Stays false until the first initialization reads the flag from the host context.
     */
    public boolean disableGetContextFix;
    public final Object componentManagerLock;
    public boolean injected;

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before the first initialization the flag is false, so a detached dialog yields null.
        // Once the flag has been read as true, the wrapper kept from earlier is returned even
        // without a host context.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        // Only the first call builds the wrapper and reads the flag; later calls keep both as they
        // are.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public Hilt_LoginDialog() {
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Both onAttach overloads can run for one attach, so the flag keeps injection to a single
        // call.
        if (!this.injected) {
            this.injected = true;
            LoginDialog loginDialog = (LoginDialog) this;
            ((LoginDialog_GeneratedInjector) generatedComponent()).injectLoginDialog(loginDialog);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views get the component wrapper as their context rather than the plain host
        // context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A wrapper from an earlier attach must belong to this same activity; otherwise checkState
        // fails with the message shown.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            LoginDialog loginDialog = (LoginDialog) this;
            ((LoginDialog_GeneratedInjector) generatedComponent()).injectLoginDialog(loginDialog);
        }
    }
}
