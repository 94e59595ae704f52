/*
 * Connects a bottom sheet fragment to a dependency component and fills the fields its subclass
 * needs. Each onAttach overload first creates the ComponentContextWrapper through
 * initComponentContext and then calls inject. inject asks componentManager for the component and
 * copies a navigator and a BookListCallbacks tracker into the subclass, once per instance.
 * getContext and onGetLayoutInflater return wrapped contexts, so code that reads the context or
 * inflates views through this fragment gets a ComponentContextWrapper rather than the host's own
 * context.
 */
package com.jalvolin.android.dalrorel;

import app.di2.ActivityComponent;

import app.dalrorel.DalroRelBannerEntryPoint;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.jalvolin.common.dialog.BaseBottomSheetDialogFragment;

import app.util.AppUtils;
import app.util.PlaybackSpeedUtils;

import app.common.PlayerComposeKt;

import componentmanager.ComponentManager;
import componentmanager.ComponentContextWrapper;

import componentholder.ComponentHolder;

import app.analytics.BookListCallbacks;

/**
 * Abstract base that only DalroRelBannerBottomSheetFragment may extend, since inject casts
 * this to that class and any other subclass gets a ClassCastException.
 */
public abstract class Hilt_DalroRelBannerBottomSheetFragment extends BaseBottomSheetDialogFragment implements ComponentHolder {
    /**
     * Built on the first attach and kept afterwards; the Activity overload of onAttach uses it to
     * check that a later attach is to the same activity.
     */
    public ComponentContextWrapper componentContext;
    /**
     * Holds the value of PlaybackSpeedUtils.isFragmentContextFixEnabled, read when the wrapper is
     * built; getContext reads it to decide whether a detached fragment returns null.
     */
    public boolean contextFixDisabled;
    /**
     * Volatile, so a thread that sees a non-null value in componentManager's unlocked first check
     * also sees a fully built manager.
     */
    public volatile ComponentManager cachedComponentManager;
    public final Object componentLock = new Object();
    /**
     * Shared by both onAttach overloads, so the fields are assigned at most once per instance even
     * if both overloads run.
     */
    public boolean injected = false;

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper componentContextWrapper = this.componentContext;
        // On the first attach the wrapper is null and the check passes; after that, the activity
        // found from the wrapper must be the one passed in, or checkState fails with the given
        // message.
        AppUtils.checkState(componentContextWrapper == null || ComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }

    @Override // componentholder.ComponentHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final void initComponentContext() {
        if (this.componentContext == null) {
            // Uses super.getContext() rather than this.getContext(), because the override calls
            // back into this method and would recurse while componentContext is still null.
            this.componentContext = new ComponentContextWrapper(super.getContext(), this);
            this.contextFixDisabled = PlaybackSpeedUtils.isFragmentContextFixEnabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // A detached fragment reports no context unless the flag says otherwise.
        if (super.getContext() == null && !this.contextFixDisabled) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return PlayerComposeKt.createComponentFromFragment(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // componentholder.ComponentHolder
    public final ComponentManager componentManager() {
        // Double-checked locking: the outer test skips the lock once the manager exists, and the
        // inner test under componentLock stops two threads from each creating one.
        if (this.cachedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = new ComponentManager(this);
                }
            }
        }
        return this.cachedComponentManager;
    }

    public final void inject() {
        if (!this.injected) {
            // The flag is set before the lookups, so a later attach does not repeat them even if a
            // cast below throws.
            this.injected = true;
            DalroRelBannerEntryPoint dalroRelBannerEntryPoint = (DalroRelBannerEntryPoint) generatedComponent();
            DalroRelBannerBottomSheetFragment dalroRelBannerBottomSheetFragment = (DalroRelBannerBottomSheetFragment) this;
            // The component must implement both DalroRelBannerEntryPoint and
            // ActivityComponent, or one of the casts throws.
            ActivityComponent activityComponent = (ActivityComponent) dalroRelBannerEntryPoint;
            dalroRelBannerBottomSheetFragment.navigator = activityComponent.buildHolder();
            // The tracker comes from a get() call on the component's provider at injection time.
            dalroRelBannerBottomSheetFragment.tracker = (BookListCallbacks) activityComponent.component.bookListCallbacksProvider.get();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Each call wraps the parent inflater in a new ComponentContextWrapper instead of reusing
        // componentContext, and the cloned inflater hands that wrapper to the views it inflates.
        return onGetLayoutInflater.cloneInContext(new ComponentContextWrapper(onGetLayoutInflater, this));
    }
}
