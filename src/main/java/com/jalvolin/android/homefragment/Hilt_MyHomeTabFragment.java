/*
 * Gives the home tab fragment a Hilt-wrapped context and a Hilt view model factory. On first
 * attach, it also sets eight dependencies taken from the singleton component. The fragment owns a
 * FragmentComponentManager, created lazily under a lock, and generatedComponent() reads the
 * component through it. Each onAttach calls initContext to build the context wrapper once, and
 * then calls inject, which the injected flag limits to one run per instance.
 */
package com.jalvolin.android.homefragment;

import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import hometabinjection.MyHomeTabFragmentInjector;

import playback.PlaybackController;

import homecontent.HomeContentRepository;

import app.featureflags.FeatureFlags;

import session.SessionManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import di.ActivityComponentImpl;
import di.SingletonComponentImpl;

import app.analytics.AnalyticsTracker;

import routing.ScreenRouter;

import userbook.UserBookDependency;

import com.jalvolin.domain.repository.ProfileRepository;

public abstract class Hilt_MyHomeTabFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Wraps the first host context seen. initContext never replaces it, so later attaches reuse
     * this wrapper.
     */
    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Copied from FragmentGetContextFix.isFragmentGetContextFixDisabled. When true, getContext
     * still returns the wrapper after the host context becomes null.
     */
    public boolean contextCreated;
    public boolean injected = false;

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.contextCreated) {
            return null;
        }
        initContext();
        return this.componentContext;
    }

    public final void initContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextCreated = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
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
        ContextWrapper contextWrapper = this.componentContext;
        boolean sameContext = true;
        // A first attach has no wrapper, so the check passes, and a second attach to the same
        // activity also passes. An attach to another activity makes sameContext false, and
        // checkState fails.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameContext = false;
        }
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // A new wrapper around the inflater's context is built on every call, separate from
        // componentContext.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // Re-checked under the lock so that only one manager is created when threads race.
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the superclass factory to DefaultViewModelFactories, which returns the factory
        // this fragment uses by default.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void inject() {
        if (!this.injected) {
            // Set before any lookup so that a repeated attach, or both overloads running, injects
            // only once.
            this.injected = true;
            MyHomeTabFragmentInjector injector = (MyHomeTabFragmentInjector) generatedComponent();
            MyHomeTabFragment fragment = (MyHomeTabFragment) this;
            // Casting to ActivityComponentImpl throws ClassCastException if generatedComponent()
            // returns another component type.
            SingletonComponentImpl singletonComponent = ((ActivityComponentImpl) injector).singletonComponent;
            fragment.analyticsTracker = (AnalyticsTracker) singletonComponent.analyticsTrackerProvider.get();
            fragment.homeContentRepository = (HomeContentRepository) singletonComponent.homeContentRepositoryProvider.get();
            fragment.screenRouter = (ScreenRouter) singletonComponent.screenRouterProvider.get();
            fragment.sessionManager = (SessionManager) singletonComponent.sessionManagerProvider.get();
            fragment.featureFlags = (FeatureFlags) singletonComponent.featureFlagsProvider.get();
            fragment.playbackController = (PlaybackController) singletonComponent.playbackControllerProvider.get();
            // Called only for its effect on the component; the result is not used.
            SingletonComponentImpl.ensureInitialized(singletonComponent);
            fragment.userBookDependency = (UserBookDependency) singletonComponent.userBookDependencyProvider.get();
            fragment.profileRepository = (ProfileRepository) singletonComponent.profileRepositoryProvider.get();
        }
    }
}
