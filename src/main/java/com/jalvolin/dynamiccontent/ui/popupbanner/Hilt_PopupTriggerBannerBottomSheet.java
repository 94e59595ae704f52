/*
 * Hooks dependency injection into the popup trigger banner sheet's lifecycle. When the sheet
 * attaches, it builds a context wrapper once. It then fills the sheet's repository and tracker
 * from the singleton component, which it reaches through a fragment component manager created on
 * first use. getContext, onGetLayoutInflater and the view-model factory all hand out wrapped
 * versions, so lookups from this sheet go through its own component. The injected flag and the
 * null check on contextWrapper make repeated attach calls harmless.
 */
package com.jalvolin.dynamiccontent.ui.popupbanner;

import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import popupbannerdi.PopupBannerEntryPoint;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.jalvolin.common.dialog.BaseBottomSheetDialogFragment;

import di.ActivityComponentImpl;
import di.SingletonComponentImpl;

import banner.TriggerBannerDependency;

import app.analytics.AnalyticsTracker;

public abstract class Hilt_PopupTriggerBannerBottomSheet extends BaseBottomSheetDialogFragment implements GeneratedComponentManagerHolder {
    public ContextWrapper contextWrapper;
    public boolean injected = false;
    public final Object componentLock = new Object();
    /**
     * Volatile, so a thread that reads the field outside the lock sees a fully built manager and
     * never a half-constructed one.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Set once, from the context-fix flag, when the wrapper is built; when true, getContext keeps
     * returning the stored wrapper after the host context is gone.
     */
    public boolean hasParentContext;

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectSheet();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // An existing wrapper must belong to the activity now attaching; if it was built for
        // activity A and the sheet attaches to activity B, this throws, because the wrapper and
        // the injected fields are tied to the first host.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // If both onAttach overloads run for one attach, the injected flag stops the second call
        // from assigning the fields again.
        injectSheet();
    }

    @Override // GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    // Created lazily, double-checked under the lock.
    @Override // GeneratedComponentManagerHolder
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            Context contextSuper = super.getContext();
            // Built only on the first call and never cleared here, so later attaches and
            // getContext calls reuse this same wrapper.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(contextSuper, this);
            this.hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory is passed in as the delegate, so view models that Hilt does not
        // build are still created the usual way.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Example: after detach, super.getContext() is null; with the flag false this returns null
        // like a plain fragment, and with it true it returns the stored wrapper.
        if (super.getContext() == null && !this.hasParentContext) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    // Injects the sheet's dependencies once.
    public final void injectSheet() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        PopupBannerEntryPoint popupBannerEntryPoint = (PopupBannerEntryPoint) generatedComponent();
        PopupTriggerBannerBottomSheet popupTriggerBannerBottomSheet = (PopupTriggerBannerBottomSheet) this;
        // The cast requires the generated component to be an ActivityComponentImpl, and any other
        // type fails with ClassCastException; each provider's get() then supplies one of the two
        // fields below.
        SingletonComponentImpl singletonComponent = ((ActivityComponentImpl) popupBannerEntryPoint).singletonComponent;
        popupTriggerBannerBottomSheet.popupTriggerRepository = (TriggerBannerDependency) singletonComponent.triggerBannerDependencyProvider.get();
        popupTriggerBannerBottomSheet.tracker = (AnalyticsTracker) singletonComponent.analyticsTrackerProvider.get();
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The clone carries a wrapper built around the inflater's context for this sheet, so views
        // inflated here see the sheet's wrapped context rather than the bare host.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
