/*
 * Attaches a dependency component to the profile home fragment and fills several of its fields
 * from that component once it attaches. Each onAttach overload wraps the host context, then calls
 * injectFragment, which runs its body once per instance. componentManager creates the manager
 * lazily under a lock. getContext and onGetLayoutInflater return contexts tied to this fragment
 * rather than the plain host.
 */
package com.jalvolin.android.settings;

import app.profile.ProfileHomeEntryPoint;

import app.di2.ActivityComponent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import com.jalvolin.domain.datasource.local.UserLocalDataSource;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_ProfileHomeFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Assigned once, in ensureComponentContext; getContext returns it instead of the raw base
     * context.
     */
    public ComponentContextWrapper componentContext;
    public boolean disableGetContextFix;
    /**
     * Declared as ComponentManager; componentManager() stores a FragmentComponentManager here and
     * casts it back on return.
     */
    public volatile ComponentManager componentManagerCache;
    public final Object componentManagerLock = new Object();
    /**
     * Set first in injectFragment, so a call from the second onAttach overload, or any later
     * attach, skips the assignments.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        // super runs before wrapping, so super.getContext() is available to
        // ensureComponentContext.
        super.onAttach(context);
        ensureComponentContext();
        injectFragment();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        ComponentContextWrapper contextWrapper = componentContext;
        // The existing wrapper is unwrapped to its activity, which must match the one passed in. A
        // mismatch throws an IllegalStateException, because the injected fields came from the
        // earlier host's component.
        Preconditions.checkState(contextWrapper == null || ComponentManager.unwrapActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureComponentContext();
        injectFragment();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // After detach the base context is null and so is the result, unless the flag captured at
        // first attach is true; then the wrapper from that attach is returned. Before any attach
        // the flag is false and null comes back.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the standard factory so view models can come from the fragment's component, with
        // super's factory as the delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking on the volatile field: once set, callers skip the lock, and the
        // inner check keeps two threads from each building a manager.
        if (componentManagerCache == null) {
            synchronized (componentManagerLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = new FragmentComponentManager(this);
                }
            }
        }
        return (FragmentComponentManager) componentManagerCache;
    }

    public final void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read once, from the same base context used for the wrapper.
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFragment() {
        if (!injected) {
            injected = true;
            // The component is cast to the entry point and then to ActivityComponent to reach its
            // members. Most values come from a provider's get() in the order written,
            // profileAnalytics from createReviewsService() and dalroRelActionHandler from
            // buildHolder(). The cast of this throws ClassCastException unless the instance is a
            // ProfileHomeFragment.
            ProfileHomeEntryPoint entryPoint = ((ProfileHomeEntryPoint) generatedComponent());
            ProfileHomeFragment profileHomeFragment = ((ProfileHomeFragment) this);
            profileHomeFragment.profileAnalytics = ((ActivityComponent) entryPoint).component.createReviewsService();
            UserLocalDataSource userLocalDataSource = ((ActivityComponent) entryPoint).component.userLocalDataSource.get();
            profileHomeFragment.availabilityService = ((ActivityComponent) entryPoint).component.playServicesChecker.get();
            profileHomeFragment.dalroRelActionHandler = ((ActivityComponent) entryPoint).buildHolder();
            profileHomeFragment.tracker = ((ActivityComponent) entryPoint).component.bookListCallbacks.get();
            String injectedString = ((ActivityComponent) entryPoint).component.injectedString.get();
            profileHomeFragment.settingsNavigator = ((ActivityComponent) entryPoint).component.supportHelper.get();
            profileHomeFragment.settingsRouter = ((ActivityComponent) entryPoint).component.customTabLauncher.get();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater localInflater = super.onGetLayoutInflater(bundle);
        // The clone's context wraps the inflater's own, tied to this fragment, so views inflated
        // through it can reach its component.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }
}
