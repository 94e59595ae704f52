/*
 * Attaches a Hilt fragment component to the fragment and injects its tracker field when the
 * fragment is attached. Both onAttach variants first create the context wrapper and then inject,
 * each only once. getContext and onGetLayoutInflater hand out contexts wrapped around this
 * fragment. componentManager lazily creates the manager that generatedComponent, and through it
 * the injection, read from.
 */
package com.jalvolin.contextmenu;

import app.di2.ActivityComponent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.jalvolin.common.dialog.BaseBottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import app.util.n;
import app.util.s_2;

import app.common.q_2;

import app.ixdarix.ContextMenuComponent;

import app.analytics.BookListCallbacks;

public abstract class Hilt_ContextMenuBottomSheetFragment extends BaseBottomSheetDialogFragment implements GeneratedComponentManagerHolder {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean disableGetContextFix;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeContextWrapper();
        injectIfNeeded();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A null wrapper means this is the first attach; otherwise the activity behind the earlier
        // wrapper is compared with the new activity.
        ViewComponentManager.FragmentContextWrapper componentContextWrapper = this.contextWrapper;
        n.g(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContextWrapper();
        injectIfNeeded();
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // When super.getContext() is null, null is returned unless an earlier
        // initializeContextWrapper call set disableGetContextFix to true.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return q_2.w(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile field lets the unlocked first read see a fully
        // built manager. The second check under the lock keeps two threads from each creating a
        // manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater into a FragmentContextWrapper makes views inflated for this
        // fragment see the wrapped context rather than the plain one.
        return onGetLayoutInflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(onGetLayoutInflater, this));
    }

    public final void initializeContextWrapper() {
        // Only the first call creates the wrapper and reads disableGetContextFix, so later
        // attaches keep the context captured at the first one.
        if (this.contextWrapper == null) {
            this.contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            this.disableGetContextFix = s_2.s(super.getContext());
        }
    }

    public final void injectIfNeeded() {
        if (!this.injected) {
            // The flag is set before injecting, so a second onAttach call does not inject again.
            this.injected = true;
            // The casts require the generated component to be both a ContextMenuComponent and an
            // ActivityComponent, and the next line requires this instance to be a
            // ContextMenuBottomSheetFragment. If either does not hold, a ClassCastException is
            // thrown.
            ContextMenuComponent component = (ContextMenuComponent) generatedComponent();
            ((ContextMenuBottomSheetFragment) this).tracker = (BookListCallbacks) ((ActivityComponent) component).singletonComponent.bookListCallbacksProvider.get();
        }
    }
}
