/*
 * Adds Hilt dependency injection to the bottom-sheet base that UserBookmarksDialog extends.
 * Attaching wraps the host context in a component-aware ContextWrapper and creates a single
 * FragmentComponentManager lazily under a lock. The manager's component is cast to the injector
 * interface to inject the dialog a single time. The wrapped context is returned from getContext
 * and used to clone the layout inflater, and view models come from a factory routed through Hilt's
 * fragment defaults.
 */
package com.jalvolin.user_bookmarks.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import com.jalvolin.common.ui.TransparentBottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_UserBookmarksDialog extends TransparentBottomSheetDialogFragment implements GeneratedComponentManager {
    /**
     * Flipped before the injector call, so that the Activity and Context onAttach overloads
     * together inject only once.
     */
    public boolean injected = false;

    public ContextWrapper componentContext;

    /**
     * Taken from the host context when the wrapper is first built; when it is true, getContext
     * still returns the wrapper after detach.
     */
    public boolean disableGetContextFix;

    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    @CallSuper
    @Override
    public final Object generatedComponent() {
        // Double-checked creation on the volatile field, with a dedicated lock object, yields one
        // manager per fragment.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null while no host context exists, before attach or after detach, unless the
        // flag was set.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initializeComponentContext() {
        if (componentContext == null) {
            // Runs only while no wrapper exists, so the first host context seen fixes both values
            // for this fragment.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        final ContextWrapper componentContext = this.componentContext;
        // A retained fragment attached to a new activity fails this check, since the cached
        // wrapper still refers to the old activity.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((UserBookmarksDialog_GeneratedInjector) generatedComponent()).injectUserBookmarksDialog((UserBookmarksDialog) this);
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!injected) {
            injected = true;
            ((UserBookmarksDialog_GeneratedInjector) generatedComponent()).injectUserBookmarksDialog((UserBookmarksDialog) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get the component-aware context instead of the raw host one.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
