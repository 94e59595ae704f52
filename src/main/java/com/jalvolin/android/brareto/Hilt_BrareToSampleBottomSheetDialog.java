/*
 * Attaches a sample bottom sheet dialog to dependency injection and fills its bookListCallbacks
 * field on first attach. A fragment component manager is created lazily on first use, the host
 * context and layout inflater are wrapped around this fragment, and both onAttach overloads call
 * initContextWrapper before inject. The component is reached by casting through the sample entry
 * point to ActivityComponent, whose appComponent holds the callbacks provider.
 */
package com.jalvolin.android.brareto;

import app.di2.ActivityComponent;

import app.brareto.BrareToSampleEntryPoint;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.jalvolin.common.dialog.BaseBottomSheetDialogFragment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import app.analytics.BookListCallbacks;

/**
 * Base for BrareToSampleBottomSheetDialog only; the cast in inject throws for any other
 * subclass.
 */
public abstract class Hilt_BrareToSampleBottomSheetDialog extends BaseBottomSheetDialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that a manager published inside the lock is fully visible to threads that read
     * it without locking.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean contextInjected;
    public ComponentContextWrapper contextWrapper;
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models obtained through this fragment can receive
        // injected dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the outer check skips the lock once the manager is set, and the
        // inner one stops two racing threads from each making a manager.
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
        inject();
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper componentContextWrapper = this.contextWrapper;
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    public final void inject() {
        if (!this.injected) {
            // Set before the provider is read, so even a repeated onAttach sets the field at most
            // once.
            this.injected = true;
            // Both casts throw ClassCastException unless the component is an ActivityComponent
            // that also implements the sample entry point.
            BrareToSampleEntryPoint entryPoint = (BrareToSampleEntryPoint) generatedComponent();
            ((BrareToSampleBottomSheetDialog) this).bookListCallbacks = (BookListCallbacks) ((ActivityComponent) entryPoint).appComponent.bookListCallbacksProvider.get();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater with a wrapper bound to this fragment, so views inflated from it can
        // resolve the fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
