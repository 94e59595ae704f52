/*
 * Wires a bottom-sheet fragment into dependency injection: on attach it wraps the host context
 * once, then fills the concrete FilterBottomSheetFragment with a new FilterController and a
 * repository taken from the app component. The component manager is built lazily under a lock and
 * reached through a(), whose result injectIfNeeded casts to the fragment injector. getContext and
 * the layout inflater hand out contexts wrapped around this fragment.
 */
package com.jalvolin.filtersort.filter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import at.n1_2;

import com.jalvolin.common.dialog.BaseBottomSheetDialogFragment;

import control.FilterController;

import di.AppComponentImpl;
import di.FragmentComponentImpl;

import injectors.FilterBottomSheetFragmentInjector;

import lq.l5_2;

import pq.a_2;

import repository.FilterRepository;

import tv.g_2;
import tv.k_2;

import vv.c_2;

public abstract class Hilt_FilterBottomSheetFragment extends BaseBottomSheetDialogFragment implements c_2 {
    /**
     * Declared volatile so the unlocked null check in c() cannot see a partly built instance.
     */
    public volatile g_2 componentManager;
    public k_2 contextWrapper;
    /**
     * Set from the base context in initContextWrapper; when true, getContext returns the wrapper
     * even after the base context is gone.
     */
    public boolean disableGetContext;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        k_2 wrapper = this.contextWrapper;
        // Fails unless no wrapper exists yet or the existing wrapper resolves to this same
        // activity.
        a_2.f(wrapper == null || g_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public final Object a() {
        return c().a();
    }

    @Override
    public final Context getContext() {
        // Before attach the base context is null, so null is returned unless disableGetContext was
        // set earlier.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return n1_2.n(this, super.getDefaultViewModelProviderFactory());
    }

    // Lazily creates the component manager with double-checked locking.
    @Override
    public final g_2 c() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new g_2(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new k_2(onGetLayoutInflater, this));
    }

    public final void initContextWrapper() {
        // Both onAttach overloads and getContext call this, so only the first call builds the
        // wrapper and later calls keep it.
        if (this.contextWrapper == null) {
            this.contextWrapper = new k_2(super.getContext(), this);
            this.disableGetContext = l5_2.r(super.getContext());
        }
    }

    // Injects the fragment's dependencies once.
    public final void injectIfNeeded() {
        // Both onAttach overloads call this, so the flag stops a repeat call from replacing the
        // injected fields.
        if (this.injected) {
            return;
        }
        this.injected = true;
        FilterBottomSheetFragmentInjector injector = (FilterBottomSheetFragmentInjector) a();
        FilterBottomSheetFragment fragment = (FilterBottomSheetFragment) this;
        AppComponentImpl appComponent = ((FragmentComponentImpl) injector).appComponent;
        // The controller is created fresh for each fragment, while the repository comes from the
        // app component's provider.
        fragment.filterController = new FilterController();
        fragment.filterRepository = (FilterRepository) appComponent.filterRepositoryProvider.get();
    }
}
